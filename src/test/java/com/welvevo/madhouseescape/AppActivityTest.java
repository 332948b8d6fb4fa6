/*
 * Each test drives the bridges through their static native and on_ entry points and checks one of
 * three outputs: callbacks recorded in _calls by the AdEngine and LeaderboardEngine shadows, views
 * added under android.R.id.content, or the single log line written by the NativeUtils or Tracker
 * stub. launch runs before every test, emptying _calls, bringing the activity up so onCreate has
 * configured the bridges, and signing out. The create helper idles the main looper after
 * nativeCreate, so anything posted there has run before a check.
 */
package com.welvevo.madhouseescape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.carlospinan.utils.NativeUtils;
import com.google.android.gms.ads.AdView;
import com.welvevo.ApusAdmob;
import com.welvevo.ApusGoogleAnalytics;
import com.welvevo.ApusLeaderboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launches AppActivity as the host does, then calls the bridges as the game's native engine would.
 * The first two shadows stand for the engine: they record the native callbacks it receives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppActivityTest.AdEngine.class, AppActivityTest.LeaderboardEngine.class, AppActivityTest.PostedResult.class})
public class AppActivityTest {
	// Static so the static shadow methods can reach it; some tests clear it again partway through
	// to drop the "created" or "received" entries from their setup.
	static final List<String> _calls = new ArrayList<String>();

	// Replaces ApusAdmob's engine callbacks, recording each as a verb and the ad id, so
	// onReceiveAd(0) becomes "received 0".
	@Implements(ApusAdmob.class)
	public static class AdEngine {
		@Implementation
		protected static void onAdCreated(int id) { _calls.add("created " + id); }
		@Implementation
		protected static void onDismissScreen(int id) { _calls.add("dismissed " + id); }
		@Implementation
		protected static void onFailedToReceiveAd(int id) { _calls.add("failed " + id); }
		@Implementation
		protected static void onLeaveApplication(int id) { _calls.add("left " + id); }
		@Implementation
		protected static void onPresentScreen(int id) { _calls.add("presented " + id); }
		@Implementation
		protected static void onReceiveAd(int id) { _calls.add("received " + id); }
	}

	// Replaces the leaderboard's engine callbacks with the two fixed strings that the sign-in
	// tests compare.
	@Implements(ApusLeaderboard.class)
	public static class LeaderboardEngine {
		@Implementation
		protected static void onSignInSucceeded() { _calls.add("signed in"); }
		@Implementation
		protected static void onSignInFailed() { _calls.add("sign-in failed"); }
	}

	/**
	 * Robolectric's own ResultReceiver delivers a result at once. A device posts it to the
	 * receiver's handler, as this shadow does by running the real send.
	 */
	@Implements(ResultReceiver.class)
	public static class PostedResult {
		@RealObject
		private ResultReceiver _receiver;
		@Implementation
		protected void send(int resultCode, Bundle resultData) {
			// directlyOn runs the framework's own send instead of this shadow's, so the call does
			// not loop back here.
			Shadow.directlyOn(_receiver, ResultReceiver.class, "send", ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
		}
	}

	private ActivityController<AppActivity> _controller;
	private AppActivity _activity;

	@Before
	public void launch() {
		_calls.clear();
		// setup takes the activity through create, start and resume, so the bridges are
		// initialised and the activity is the sign-in listener.
		_controller = Robolectric.buildActivity(AppActivity.class).setup();
		_activity = _controller.get();
		// The NativeUtils sign-in flag is static and survives between tests, so each test starts
		// signed out.
		NativeUtils.gameServicesSignOut();
	}

	private void create(int adSize, String adUnitId, int alignment) {
		ApusAdmob.nativeCreate(adSize, adUnitId, alignment);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Each banner has its own layout, added to the content view in creation order, so layout is
	// that index and the AdView is its first child; an interstitial adds no layout.
	private AdView banner(int layout) {
		ViewGroup content = _activity.findViewById(android.R.id.content);
		return (AdView)((ViewGroup)content.getChildAt(layout)).getChildAt(0);
	}

	// Fails unless exactly one line carries the tag, so an extra or a missing log also fails; it
	// then returns that line's message.
	private static String onlyLog(String tag) {
		assertEquals(1, ShadowLog.getLogsForTag(tag).size());
		return ShadowLog.getLogsForTag(tag).get(0).msg;
	}

	@Test
	public void startJoinsSignInResultsToTheEngine() {
		_activity.onSignInFailed();
		_activity.onSignInSucceeded();
		assertEquals(Arrays.asList("sign-in failed", "signed in"), _calls);
	}

	@Test
	public void bannerSitsInItsOwnFullScreenLayoutWithItsAlignmentRules() {
		// Alignment 6 sets CENTER_HORIZONTAL and ALIGN_PARENT_BOTTOM on the first banner;
		// alignment 9 on the second leaves every rule unset, compared against a fresh int array of
		// the same length.
		create(0, "banner", 6);
		create(5, "banner", 9);
		RelativeLayout layout = (RelativeLayout)banner(0).getParent();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, layout.getLayoutParams().height);
		int[] rules = ((RelativeLayout.LayoutParams)banner(0).getLayoutParams()).getRules();
		assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		rules = ((RelativeLayout.LayoutParams)banner(1).getLayoutParams()).getRules();
		assertArrayEquals(new int[rules.length], rules);
	}

	@Test
	public void interstitialAndBannerIdsComeBackInCreationOrder() {
		// Size -1 makes an interstitial; ids count from 0 across both kinds, and only the banner
		// adds a child to the content view.
		ApusAdmob.nativeCreate(-1, "interstitial", 0);
		create(0, "banner", 0);
		assertEquals(Arrays.asList("created 0", "created 1"), _calls);
		assertEquals(1, ((ViewGroup)_activity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void loadReceivesAnAdOrFailsForAnEmptyUnit() {
		create(0, "banner", 0);
		// The empty unit id makes the AdRequest stub fail, so interstitial 1 reports "failed 1"
		// while banner 0 reports "received 0".
		create(-1, "", 0);
		_calls.clear();
		ApusAdmob.nativeLoadAd(0);
		ApusAdmob.nativeLoadAd(1);
		assertEquals(Arrays.asList("received 0", "failed 1"), _calls);
	}

	@Test
	public void setVisibleHidesABannerAndAnyCallShowsAnInterstitial() {
		create(0, "banner", 0);
		create(-1, "interstitial", 0);
		ApusAdmob.nativeSetVisible(0, false);
		assertEquals(View.INVISIBLE, banner(0).getVisibility());
		ApusAdmob.nativeSetVisible(0, true);
		assertEquals(View.VISIBLE, banner(0).getVisibility());

		// The InterstitialAd stub reports opening only once loaded, so the load comes first and
		// its "received 1" is then cleared; passing false still shows it.
		ApusAdmob.nativeLoadAd(1);
		_calls.clear();
		ApusAdmob.nativeSetVisible(1, false);
		assertEquals(Arrays.asList("presented 1"), _calls);
	}

	@Test
	public void adEventsReachTheEngineWithTheirIdAndNegativeIdsAreDropped() {
		ApusAdmob.on_dismiss_screen(2);
		ApusAdmob.on_leave_application(3);
		ApusAdmob.on_present_screen(0);
		// Every -1 here is dropped, including the two kinds that are never sent a valid id, so
		// only the first three events arrive.
		ApusAdmob.on_dismiss_screen(-1);
		ApusAdmob.on_failed_to_receiveAd(-1);
		ApusAdmob.on_leave_application(-1);
		ApusAdmob.on_present_screen(-1);
		ApusAdmob.on_receive_ad(-1);
		assertEquals(Arrays.asList("dismissed 2", "left 3", "presented 0"), _calls);
	}

	@Test
	public void destroyingTheActivityDestroysTheBanners() {
		create(0, "banner", 0);
		// destroy runs onDestroy and its removeAllAds; afterwards a load on banner 0 gives no
		// callback at all.
		_controller.destroy();
		_calls.clear();
		ApusAdmob.nativeLoadAd(0);
		assertEquals(Arrays.asList(), _calls);
	}

	@Test
	public void eventHitCarriesTheTrackerIdAndItsFields() {
		ApusGoogleAnalytics.nativeLogEvent("level", "escaped", "ward", 3);
		// The Tracker stub logs the tracking id, then the hit map in the order HitBuilders set its
		// fields, with the value as its decimal text.
		assertEquals("UA-00000000-1 {type=event, category=level, action=escaped, label=ward, value=3}", onlyLog("Tracker"));
	}

	@Test
	public void timingHitCarriesTheTrackerIdAndItsFields() {
		ApusGoogleAnalytics.nativeLogTiming("level", "duration", "ward", 1500);
		assertEquals("UA-00000000-1 {type=timing, category=level, variable=duration, label=ward, value=1500}", onlyLog("Tracker"));
	}

	@Test
	public void signInReachesTheEngineAndSignOutEndsIt() {
		// The NativeUtils stub signs in at once and calls its listener, the activity, which relays
		// the result to the shadowed onSignInSucceeded.
		ApusLeaderboard.nativeSignIn();
		assertEquals(Arrays.asList("signed in"), _calls);
		assertTrue(ApusLeaderboard.nativeIsSignIn());
		ApusLeaderboard.nativeSignOut();
		assertFalse(ApusLeaderboard.nativeIsSignIn());
	}

	@Test
	public void scoreIsDroppedSignedOutAndTruncatedSignedIn() {
		// While signed out, the 7 leaves no log; once signed in, 12.9f arrives as 12, with the
		// fraction cut off rather than rounded to 13.
		ApusLeaderboard.nativeSubmitScore("escapes", 7f);
		ApusLeaderboard.nativeSignIn();
		ApusLeaderboard.nativeSubmitScore("escapes", 12.9f);
		assertEquals("submitScore escapes: 12", onlyLog("NativeUtils"));
	}

	@Test
	public void leaderboardsShowOnlySignedIn() {
		ApusLeaderboard.nativeShowLeaderboards();
		assertTrue(ShadowLog.getLogsForTag("NativeUtils").isEmpty());
		ApusLeaderboard.nativeSignIn();
		ApusLeaderboard.nativeShowLeaderboards();
		assertEquals("showLeaderboards", onlyLog("NativeUtils"));
	}
}
