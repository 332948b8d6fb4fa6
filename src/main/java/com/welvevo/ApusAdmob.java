/*
 * Bridges native game code to AdMob banners and interstitials on Android. init must run first,
 * because it stores the activity, an empty ad list and a handler whose handleMessage runs create,
 * load and visibility requests. Each native* entry point wraps its request in a message object and
 * runs handleMessage on the UI thread through runOnUiThread. An ad's id is its index in _ads and
 * reaches native code through onAdCreated. Ad events come back as on_* calls, which forward them
 * to the native callbacks.
 */
package com.welvevo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ApusAdmob {
	private static final int ADMOB_CREATE = 0;
	private static final int ADMOB_LOADAD = 1;
	private static final int ADMOB_SETVISIBLE = 2;
	
    private static Handler _handler;
	private static Activity _activity;
	/**
	 * Holds every created ad, and an ad's position here is its id. The shown code only appends
	 * entries, so existing ids never shift.
	 */
	private static List<Ad> _ads;
	/**
	 * Common shape for both ad kinds. init receives the list index as id so that listener
	 * callbacks can report which ad fired.
	 */
	private abstract static class Ad {
		public abstract void init(final int adSize, final String adUnitId, final int alignment, int id);
		public abstract void load_ad();
		public abstract void set_visible(boolean visible);
		public abstract void destroy();
	}
	
	/**
	 * Carries the create arguments to the UI thread, together with the receiver that returns the
	 * new id to native code.
	 */
	private static class CreateMessage {
		public CreateMessage(int adSize, String adUnitId, int alignment, ResultReceiver result) {
			super();
			this.adSize = adSize;
			this.adUnitId = adUnitId;
			this.alignment = alignment;
			this.result = result;
		}
		public int adSize;
		public String adUnitId;
		public int alignment;
		public ResultReceiver result;
	}
	
	private static class LoadAdMessage {
		public LoadAdMessage(int id) {
			super();
			this.id = id;
		}
		public int id;
	}
	
	private static class SetVisibleMessage {
		public SetVisibleMessage(int id, boolean visible) {
			super();
			this.id = id;
			this.visible = visible;
		}
		public int id;
		public boolean visible;
	}

	public static void init(final Activity activity) {
		_ads = new ArrayList<Ad>();
		_activity = activity;

		// Built without an explicit Looper, so it binds to the thread that calls init. The
		// ResultReceiver in nativeCreate posts onAdCreated through it, while the native* methods
		// call handleMessage directly instead of queueing messages.
		_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
				case ADMOB_CREATE: {
						CreateMessage m = (CreateMessage)msg.obj;
						create(m.adSize, m.adUnitId, m.alignment);
						// The reply's result code carries the new ad's id, read as soon as create has
						// added it, because the reply reaches onAdCreated later.
						m.result.send(_ads.size()-1, new Bundle());
					}
					break;
				case ADMOB_LOADAD: {
						LoadAdMessage m = (LoadAdMessage)msg.obj;
						loadAd(m.id);
					}
					break;
				case ADMOB_SETVISIBLE: {
						SetVisibleMessage m = (SetVisibleMessage)msg.obj;
						setVisible(m.id, m.visible);
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

	}

	/**
	 * adSize -1 selects an interstitial, and any other value indexes the banner size table. The id
	 * passed is the list size before the add, so the first ad gets 0 and the second gets 1.
	 */
	public static void create(int adSize, String adUnitId, int alignment) {
		Ad ad = null;
		if (adSize == -1) {
			ad = new Interstitial();
		}
		else {
			ad = new Banner();
		}
		ad.init(adSize, adUnitId, alignment, _ads.size());
		_ads.add(ad);
	}
	
	/**
	 * Destroys each ad in creation order but leaves it in _ads, so existing ids still index the
	 * list.
	 */
	public static void removeAllAds() {
		for(Ad ad : _ads) {
			ad.destroy();
		}
	}

	/**
	 * id is a list index, so a value outside 0..size-1 throws IndexOutOfBoundsException on the UI
	 * thread.
	 */
	public static void loadAd(int id) {
		_ads.get(id).load_ad();
	}

	public static void setVisible(int id, boolean visible) {
		_ads.get(id).set_visible(visible);
	}
	
    /**
     * Each on_* wrapper forwards to its native callback only for ids of 0 or more, so a negative
     * id is dropped without a call.
     */
    public static void on_dismiss_screen(int id) { if (id > -1) onDismissScreen(id); }
    public static void on_failed_to_receiveAd(int id) { if (id > -1) onFailedToReceiveAd(id); }
    public static void on_leave_application(int id) { if (id > -1) onLeaveApplication(id); }
    public static void on_present_screen(int id) { if (id > -1) onPresentScreen(id); }
    public static void on_receive_ad(int id) { if (id > -1) onReceiveAd(id); }
	
    /**
     * Receives the index of a newly created ad through the ResultReceiver built in nativeCreate.
     */
    private static native void onAdCreated(int id);
	private static native void onDismissScreen(int id);
	private static native void onFailedToReceiveAd(int id);
	private static native void onLeaveApplication(int id);
	private static native void onPresentScreen(int id);
	private static native void onReceiveAd(int id);
	
	/**
	 * Called from native code; the work moves to the UI thread. Because creation finishes later,
	 * the new ad's id comes back through onAdCreated instead of a return value, as the result code.
	 */
	public static void nativeCreate(int adSize, String adUnitId, int alignment) {
		final Message msg = new Message();
		// Bound to _handler, so onReceiveResult runs later as a message on that handler's thread,
		// not inside the create call itself.
		ResultReceiver result = new ResultReceiver(_handler){
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				onAdCreated(resultCode);
				super.onReceiveResult(resultCode, resultData);
			}
		};
		msg.what = ADMOB_CREATE;
		msg.obj = new CreateMessage(adSize, adUnitId, alignment, result);
		// Views must be built on the UI thread, and the message is handled synchronously inside
		// this runnable rather than queued.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_handler.handleMessage(msg);
			}
		});
	}

	/**
	 * Runs the load on the UI thread like nativeCreate. id should be a value already delivered
	 * through onAdCreated, and no reply comes back here.
	 */
	public static void nativeLoadAd(final int id) {
		final Message msg = new Message();
		msg.what = ADMOB_LOADAD;
		msg.obj = new LoadAdMessage(id);
		
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_handler.handleMessage(msg);
			}
		});
	}
	
	/**
	 * false hides a banner. An interstitial ignores the flag, as its set_visible shows.
	 */
	public static void nativeSetVisible(final int id, final boolean visible) {
		final Message msg = new Message();
		msg.what = ADMOB_SETVISIBLE;
		msg.obj = new SetVisibleMessage(id, visible);
		
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_handler.handleMessage(msg);
			}
		});
	}
	
	//Banner Ad:
	static class Banner extends Ad {
		AdView _ad;
		int _id;
		private RelativeLayout _layout;

		private Banner() {
			super();
		}

		public void init(final int adSize, final String adUnitId, final int alignment, int id) {
			// _ad is non-null only when init runs again on the same banner, in which case the old
			// view is detached before a new layout is made.
			if (_ad != null) {
				_layout.removeView(_ad);
				_ad = null;
			}
			
			_id = id;
			
			// A RelativeLayout that fills the content area lets the alignment rules place the
			// banner relative to the whole screen.
			_layout = new RelativeLayout(_activity);
			_activity.addContentView(_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			// Indexed by adSize, so 0 gives BANNER and 5 gives SMART_BANNER. Values outside 0..6
			// throw ArrayIndexOutOfBoundsException.
			AdSize[] mapAdSize = {AdSize.BANNER, AdSize.FULL_BANNER, AdSize.LARGE_BANNER, AdSize.LEADERBOARD, AdSize.MEDIUM_RECTANGLE, AdSize.SMART_BANNER, AdSize.WIDE_SKYSCRAPER};
			
			_ad = new AdView(_activity);
			
			_ad.setAdUnitId(adUnitId);
			_ad.setAdSize(mapAdSize[adSize]);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Values outside 0..8 add no rules, which leaves the banner in the layout's top-left
			// corner.
			switch(alignment) {
			case 0: //TOP_LEFT
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case 1: //CENTER_LEFT
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				break;
			case 2: //BOTTOM_LEFT
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case 3: //TOP_RIGHT
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case 4: //CENTER_RIGHT
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				break;
			case 5: //BOTTOM_RIGHT
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case 6: //BOTTOM_CENTER
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case 7: //TOP_CENTER
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case 8: //CENTER
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				break;
			}
			_ad.setLayoutParams(lp);
			// Each callback reports this banner's id to native code, and the error code is only
			// logged.
			_ad.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					on_receive_ad(_id);
					Log.i("Ad onReceiveAd", _ad.toString());
				}

				@Override
				public void onAdFailedToLoad(int errorcode) {
					on_failed_to_receiveAd(_id);
					Log.i("Ad onFailedToReceiveAd", String.valueOf(errorcode));
				}

				@Override
				public void onAdOpened() {
					on_present_screen(_id);
					Log.i("Ad onPresentScreen", _ad.toString());
				}

				@Override
				public void onAdClosed() {
					on_dismiss_screen(_id);
					Log.i("Ad onDismissScreen", _ad.toString());
				}

				@Override
				public void onAdLeftApplication() {
					on_leave_application(_id);
					Log.i("Ad onLeaveApplication", _ad.toString());
				}
			});
			_layout.addView(_ad);
		}

		/**
		 * Builds a fresh default request on every call. The outcome arrives later through the
		 * listener as on_receive_ad or on_failed_to_receiveAd.
		 */
		public void load_ad() {
			AdRequest request = new AdRequest.Builder().build();
			_ad.loadAd(request);
		}

		public void set_visible(boolean visible) {
			if (_ad != null) {
				// INVISIBLE, not GONE, keeps the view attached and keeps its place in the layout.
				_ad.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			}
		}
		
		public void destroy() {
			// Removes the wrapper layout from the activity's content frame, which is where
			// addContentView placed it.
			if (_ad != null) {
				_ad.destroy();
				((ViewGroup)_activity.findViewById(android.R.id.content)).removeView(_layout);
			}
		}
	}
	
	//InterstitialAd:
	static class Interstitial extends Ad {
		InterstitialAd _ad;
		int _id;

		private Interstitial() {
			super();
		}

		/**
		 * adSize and alignment are not used here, because an interstitial is not placed in a
		 * layout.
		 */
		public void init(final int adSize, final String adUnitId, final int alignment, int id) {
			_id = id;
			_ad = new InterstitialAd(_activity);
			_ad.setAdUnitId(adUnitId);
			
			_ad.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					on_receive_ad(_id);
					Log.i("Ad onReceiveAd", _ad.toString());
				}

				@Override
				public void onAdFailedToLoad(int errorcode) {
					on_failed_to_receiveAd(_id);
					Log.i("Ad onFailedToReceiveAd", String.valueOf(errorcode));
				}

				@Override
				public void onAdOpened() {
					on_present_screen(_id);
					Log.i("Ad onPresentScreen", _ad.toString());
				}

				@Override
				public void onAdClosed() {
					on_dismiss_screen(_id);
					Log.i("Ad onDismissScreen", _ad.toString());
				}

				@Override
				public void onAdLeftApplication() {
					on_leave_application(_id);
					Log.i("Ad onLeaveApplication", _ad.toString());
				}
			});
		}
		
		public void load_ad() {
			AdRequest request = new AdRequest.Builder().build();
			_ad.loadAd(request);
		}

		public void set_visible(boolean visible) {
			// The flag is ignored, so any call, true or false, shows the interstitial.
			if (_ad != null) {
				_ad.show();
			}
		}
		
		/**
		 * Nothing is released, since init added no view to the activity.
		 */
		public void destroy() {
		}
	}

}
