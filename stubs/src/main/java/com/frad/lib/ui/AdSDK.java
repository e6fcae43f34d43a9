package com.frad.lib.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad network's SDK: shows no ad; each call is printed and its name recorded in
 * calls. A gift video plays only when a test has set videoReady.
 */
public class AdSDK {
	public static final List<String> calls = new ArrayList<String>();
	public static boolean videoReady;

	private static void record(String name) {
		System.out.println("AdSDK." + name);
		calls.add(name);
	}

	public AdSDK(Activity activity, ConfigAds configAds) {
		record("AdSDK");
	}

	public void loadAd(int timeout) {
		record("loadAd");
	}

	public void onStart() {
		record("onStart");
	}

	public void onStop() {
		record("onStop");
	}

	public void onResume() {
		record("onResume");
	}

	public void onPause() {
		record("onPause");
	}

	public void onDestroy() {
		record("onDestroy");
	}

	public void showExitAd() {
		record("showExitAd");
	}

	public void showAdGameOver() {
		record("showAdGameOver");
	}

	public void showFeatureAd() {
		record("showFeatureAd");
	}

	public void showBanner() {
		record("showBanner");
	}

	public void hideBanner() {
		record("hideBanner");
	}

	public void showMore() {
		record("showMore");
	}

	public void showVideoForGift() {
		record("showVideoForGift");
	}

	public void showVideoForGift(OnListenerForGift listener) {
		record("showVideoForGift");
		if (videoReady) {
			listener.onStartTask();
			listener.onCompleteTask();
		} else {
			listener.onErrorTask();
		}
	}
}
