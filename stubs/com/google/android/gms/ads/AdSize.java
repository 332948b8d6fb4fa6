package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner sizes: the ones the game names.
 */
public class AdSize {
	/**
	 * These sizes carry no dimensions here; the real BANNER is 320 by 50.
	 */
	public static final AdSize BANNER = new AdSize();
	public static final AdSize FULL_BANNER = new AdSize();
	public static final AdSize LARGE_BANNER = new AdSize();
	public static final AdSize LEADERBOARD = new AdSize();
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
	public static final AdSize SMART_BANNER = new AdSize();
	public static final AdSize WIDE_SKYSCRAPER = new AdSize();
}
