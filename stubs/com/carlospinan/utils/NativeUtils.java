package com.carlospinan.utils;

import android.util.Log;

/**
 * Stand-in for the game services helper (sign-in and leaderboards); there is no sign-in service
 * here. Sign-in succeeds and is reported to the listener that the app hands to configure; scores
 * and leaderboards are written to the log.
 */
public class NativeUtils {
	public interface SignInListener {
		void onSignInSucceeded();
		void onSignInFailed();
	}

	private static SignInListener _listener;
	private static boolean _signedIn;

	public static void configure(SignInListener listener) {
		_listener = listener;
	}

	public static boolean isSignedIn() {
		return _signedIn;
	}

	public static void gameServicesSignIn() {
		_signedIn = true;
		_listener.onSignInSucceeded();
	}

	public static void gameServicesSignOut() {
		_signedIn = false;
	}

	public static void submitScore(String leaderboardId, long score) {
		Log.i("NativeUtils", "submitScore " + leaderboardId + ": " + score);
	}

	public static void showLeaderboards() {
		Log.i("NativeUtils", "showLeaderboards");
	}
}
