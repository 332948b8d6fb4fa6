package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker: with no analytics server here, each hit is written to the
 * log in one line, after the tracking id.
 */
public class Tracker {
	private final String _trackingId;

	Tracker(String trackingId) {
		_trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", _trackingId + " " + hit);
	}
}
