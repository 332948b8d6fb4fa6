/*
 * Sends analytics event and timing hits from native game code through one shared Tracker. init
 * must run before either log method, because both use the tracker it creates from the app's
 * tracker id string resource.
 */
package com.welvevo;

import android.app.Activity;
import android.util.Log;

import com.welvevo.madhouseescape.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ApusGoogleAnalytics {
	static Tracker _tracker;
	public static void init(Activity activity) {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
		String tracker_id = activity.getString(R.string.google_analytics_tracker_app_id);
		_tracker = analytics.newTracker(tracker_id);
	}
	
	/**
	 * Sends one event hit per call, with value as the event's numeric value.
	 */
	public static void nativeLogEvent(String category, String action, String label, long value) {
		_tracker.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.setLabel(label)
		.setValue(value)
		.build());
		
		Log.i("Apus Google Analytics", "GA Log Event sent");
	}
	
	/**
	 * name becomes the timing variable. value is the elapsed time, in milliseconds by Google
	 * Analytics convention.
	 */
	public static void nativeLogTiming(String category, String name, String label, long value) {
		_tracker.send(new HitBuilders.TimingBuilder()
		.setCategory(category)
		.setVariable(name)
		.setLabel(label)
		.setValue(value)
		.build());
		
		Log.i("Apus Google Analytics", "GA Log Timing sent");
	}
}
