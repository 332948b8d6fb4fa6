package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: an empty view that answers loads as AdRequest says.
 * After destroy it reports nothing more.
 */
public class AdView extends View {
	private String _adUnitId;
	private AdListener _listener;
	private boolean _destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		_adUnitId = adUnitId;
	}

	/**
	 * No ad is drawn here, so the size is not kept.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener listener) {
		_listener = listener;
	}

	/**
	 * Answered synchronously here; the real view reports to its listener later, after a network
	 * load.
	 */
	public void loadAd(AdRequest request) {
		if (!_destroyed) {
			request.answer(_adUnitId, _listener);
		}
	}

	public void destroy() {
		_destroyed = true;
	}
}
