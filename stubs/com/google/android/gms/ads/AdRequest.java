package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request. With no ad network here, a request is answered at once
 * through the listener, and the ad unit id is all it checks.
 */
public class AdRequest {
	private static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/**
	 * Returns whether an ad was loaded.
	 */
	boolean answer(String adUnitId, AdListener listener) {
		if (adUnitId == null || adUnitId.isEmpty()) {
			listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
			return false;
		}
		listener.onAdLoaded();
		return true;
	}
}
