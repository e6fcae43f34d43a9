package com.gamemenu.engine;

/**
 * Static entry of the game's calls; each one goes to the AbsSDK given to init.
 */
public class SDK {
	/**
	 * This is null until init runs, so any call made before init throws NullPointerException.
	 */
	private static AbsSDK sdk;

	public static void init(AbsSDK absSDK) {
		// A later init replaces the target. Calls are never queued or replayed to it.
		sdk = absSDK;
	}

	public static void onShowBanner() {
		sdk.onShowBanner();
	}

	public static void onHideBanner() {
		sdk.onHideBanner();
	}

	public static void onShowAd(String adname) {
		sdk.onShowAd(adname);
	}

	public static void onExit() {
		sdk.onExit();
	}

	public static void onShowMore() {
		sdk.onShowMore();
	}

	public static void onShowInteristitial() {
		sdk.onShowInteristitial();
	}

	public static void onGamePause() {
		sdk.onGamePause();
	}

	public static void onRate() {
		sdk.onRate();
	}
}
