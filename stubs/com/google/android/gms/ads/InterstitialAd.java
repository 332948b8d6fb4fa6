package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's full-screen ad: it answers loads as AdRequest says, and showing a
 * loaded one reports it opened. Before a load, show does nothing.
 */
public class InterstitialAd {
	private String _adUnitId;
	private AdListener _listener;
	private boolean _loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		_listener = listener;
	}

	public void loadAd(AdRequest request) {
		_loaded = request.answer(_adUnitId, _listener);
	}

	public void show() {
		if (_loaded) {
			// Only reports opening here; the real ad also launches a full-screen activity.
			_listener.onAdOpened();
		}
	}
}
