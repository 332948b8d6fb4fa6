/*
 * Exposes game-services sign-in, sign-out, score submission and leaderboard display to native code
 * through NativeUtils.
 */
package com.welvevo;

import android.util.Log;

import com.carlospinan.utils.NativeUtils;

public class ApusLeaderboard {
	public static native void onSignInSucceeded();
	public static native void onSignInFailed();
	
	public static boolean nativeIsSignIn() {
		return NativeUtils.isSignedIn();
	}

	public static void nativeSignIn() {
		NativeUtils.gameServicesSignIn();
	}

	public static void nativeSignOut() {
		if (NativeUtils.isSignedIn()) {
			NativeUtils.gameServicesSignOut();
		}
	}

	/**
	 * The score is sent only when the player is signed in, but the log line is written either way.
	 * The float is truncated to a long, so 12.9 becomes 12.
	 */
	public static void nativeSubmitScore(String leaderboardId, float score) {
		Log.i("Submit Score", leaderboardId + ": " + String.valueOf(score));
		if (NativeUtils.isSignedIn()) {
			NativeUtils.submitScore(leaderboardId, (long)score);
		}
	}

	public static void nativeShowLeaderboards() {
		if (NativeUtils.isSignedIn()) {
			NativeUtils.showLeaderboards();
		}
	}
}
