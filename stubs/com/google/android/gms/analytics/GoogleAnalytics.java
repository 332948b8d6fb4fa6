package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service; there is no analytics server here. See Tracker.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics _instance;

	public static GoogleAnalytics getInstance(Context context) {
		if (_instance == null) {
			_instance = new GoogleAnalytics();
		}
		return _instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
