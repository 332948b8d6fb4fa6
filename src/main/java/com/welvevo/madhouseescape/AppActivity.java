/*
 * Ties the game's bridges to this activity's lifecycle: onCreate starts ads and analytics and
 * makes the activity the NativeUtils sign-in listener, and onDestroy removes every ad before the
 * activity itself is torn down.
 */
package com.welvevo.madhouseescape;

import android.app.Activity;
import android.os.Bundle;

import com.carlospinan.utils.NativeUtils;
import com.welvevo.ApusAdmob;
import com.welvevo.ApusGoogleAnalytics;
import com.welvevo.ApusLeaderboard;

/**
 * Sets the bridges going for the game's native engine, which then calls their native* methods.
 * Sign-in results are handed on to the engine through ApusLeaderboard.
 */
public class AppActivity extends Activity implements NativeUtils.SignInListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ApusAdmob.init(this);
		ApusGoogleAnalytics.init(this);
		NativeUtils.configure(this);
	}

	@Override
	public void onSignInSucceeded() {
		ApusLeaderboard.onSignInSucceeded();
	}

	@Override
	public void onSignInFailed() {
		ApusLeaderboard.onSignInFailed();
	}

	@Override
	protected void onDestroy() {
		// Kept ahead of super.onDestroy; afterwards a load on a banner reports nothing to the
		// engine, as destroyingTheActivityDestroysTheBanners checks.
		ApusAdmob.removeAllAds();
		super.onDestroy();
	}
}
