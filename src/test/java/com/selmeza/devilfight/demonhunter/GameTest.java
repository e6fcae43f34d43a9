/*
 * Drives the game's launch, lifecycle, ads, pages, purchases and dialogs as native code would,
 * through HelloCpp, JNIApi and SDK, and checks the calls recorded by AdSDK and HelloCppNative.
 * Work posted to the main looper runs when a test idles it, so each step that posts is followed by
 * idle or idleFor.
 */
package com.selmeza.devilfight.demonhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.frad.lib.ui.AdSDK;
import com.gamemenu.engine.SDK;
import com.h.a.z.u.Facade;
import com.h.a.z.u.JNIApi;
import com.h.a.z.u.df.PluginConfig;
import com.talralin.mf.HelloCpp;
import com.talralin.mf.HelloCppNative;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Launch inits music and loads the cloud config, and with BANNER at 0 the banner is hidden.
	 */
	@Test
	public void launchOpensGameLoadsConfigAndShowsStartAd() throws Exception {
		Game.start();
		assertTrue(HelloCppNative.calls.contains("nativeInitMusic(true)"));
		assertEquals("http://gameportal.example/mobile/cloud.php", PluginConfig.CLOUD_API_URL);
		assertTrue(PluginConfig.HAS_RANK);
		// the BANNER setting is 0: the banner is hidden
		assertEquals(Arrays.asList("AdSDK", "loadAd", "onStart", "onResume", "hideBanner"), AdSDK.calls);
		// The start ad comes between 2 s and 4 s after launch: at 2 s only the five launch calls
		// exist, and by 4 s the sixth is the game-over ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(5, AdSDK.calls.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("showAdGameOver", AdSDK.calls.get(5));
	}

	@Test
	public void lifecycleReachesAdSdk() {
		// Built without Game.start, with calls cleared after setup, so only the lifecycle steps
		// driven below are recorded.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		AdSDK.calls.clear();
		game.pause().resume().pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onStop", "onDestroy"), AdSDK.calls);
	}

	/**
	 * Expected order: showAd shows, hideAd and closeBanner hide, a RANDOM banner setting shows on
	 * init, blockAds hides, and a second init still hides because ads are blocked.
	 */
	@Test
	public void bannerShowsHidesAndStaysHiddenOnceAdsAreBlocked() throws Exception {
		Game.start();
		AdSDK.calls.clear();
		JNIApi.showAd(0, 0);
		JNIApi.hideAd(0);
		JNIApi.closeBanner();
		PluginConfig.setSetting(PluginConfig.SETTING_IDX.BANNER, PluginConfig.INTERSTITIAL_MODE.RANDOM);
		Facade.Instance().onInitializeComplete();
		idle();
		Game.call(HelloCpp.class, "blockAds");
		idle();
		Facade.Instance().onInitializeComplete();
		idle();
		// The setting is static, so it is put back for later tests.
		PluginConfig.setSetting(PluginConfig.SETTING_IDX.BANNER, PluginConfig.INTERSTITIAL_MODE.DISABLE);
		assertEquals(Arrays.asList("showBanner", "hideBanner", "hideBanner", "showBanner", "hideBanner", "hideBanner"),
				AdSDK.calls);
	}

	@Test
	public void gameAsksForAdsAndPages() throws Exception {
		MainActivity game = Game.start();
		AdSDK.calls.clear();
		HelloCpp.showAds(true);
		Game.call(HelloCpp.class, "getRankingListCore", "uid");
		HelloCpp.exitGame();
		HelloCpp.moreGame();
		HelloCpp.menu1Call();
		HelloCpp.menu2Call();
		HelloCpp.showFeedBackPage("");
		HelloCpp.showActivityPage("");
		HelloCpp.getFreeMoney();
		game.onShare();
		game.onGameOver();
		// showAds(true) and the ranking call each show the game-over ad, exit shows the exit ad,
		// the seven page calls from moreGame to onShare each show More, and game over shows the
		// game-over ad.
		assertEquals(Arrays.asList("showAdGameOver", "showAdGameOver", "showExitAd", "showMore", "showMore",
				"showMore", "showMore", "showMore", "showMore", "showMore", "showAdGameOver"), AdSDK.calls);

		AdSDK.calls.clear();
		// Of five pauses, the fourth shows the game-over ad and the rest the feature ad.
		for (int i = 0; i < 5; i++) {
			SDK.onGamePause();
		}
		assertEquals(Arrays.asList("showFeatureAd", "showFeatureAd", "showFeatureAd", "showAdGameOver",
				"showFeatureAd"), AdSDK.calls);

		Game.call(HelloCpp.class, "enterRatePage");
		Intent rate = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.selmeza.devilfight.demonhunter", rate.getDataString());
	}

	/** Opens the buy dialog for item 4 and answers it with button. */
	private static String buy(int button) {
		// Item 4 opens a dialog offering a video for the item; native calls are cleared before the
		// click so only the answer's calls are returned.
		HelloCpp.sendSms(4, 0, false);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Watching Video To Get Game Item?", shadowOf(dialog).getTitle());
		HelloCppNative.calls.clear();
		dialog.getButton(button).performClick();
		idle();
		return HelloCppNative.calls.toString();
	}

	/**
	 * Payment succeeds only when the video is ready and the user accepts; declining, an unready
	 * video or no network all fail, and with no network AdSDK is not called.
	 */
	@Test
	public void buyByVideoPaysOnlyWhenVideoIsWatched() throws Exception {
		MainActivity game = Game.start();
		AdSDK.videoReady = true;
		assertEquals("[nativePayCallback(true, 4)]", buy(DialogInterface.BUTTON_POSITIVE));
		assertEquals("[nativePayCallback(false, 4)]", buy(DialogInterface.BUTTON_NEGATIVE));
		AdSDK.videoReady = false;
		assertEquals("[nativePayCallback(false, 4)]", buy(DialogInterface.BUTTON_POSITIVE));
		AdSDK.calls.clear();
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("[nativePayCallback(false, 4)]", buy(DialogInterface.BUTTON_POSITIVE));
		assertTrue(AdSDK.calls.isEmpty());
	}

	/**
	 * Either answer reaches native code with its boolean and also asks AdSDK for a feature ad.
	 */
	@Test
	public void alertDialogAnswersAndAsksForPauseAd() throws Exception {
		Game.start();
		AdSDK.calls.clear();
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			HelloCpp.showAlertDialog("Quit", "Leave the game?");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Leave the game?", shadowOf(dialog).getMessage());
			dialog.getButton(button).performClick();
			idle();
		}
		assertTrue(HelloCppNative.calls.contains("nativeAlertDialogCallback(true)"));
		assertTrue(HelloCppNative.calls.contains("nativeAlertDialogCallback(false)"));
		assertEquals(Arrays.asList("showFeatureAd", "showFeatureAd"), AdSDK.calls);
	}

	/**
	 * The typed text comes back with the input type the box was opened with, 2.
	 */
	@Test
	public void textInputReturnsWithItsType() throws Exception {
		Game.start();
		HelloCpp.showEditTextBox("Your name", 2);
		assertEquals("|Your name|0|3|0|100", Cocos2dxActivity.editDialogs.get(Cocos2dxActivity.editDialogs.size() - 1));
		HelloCpp.inputCallBack("Rin");
		assertTrue(HelloCppNative.calls.contains("transInprtStr(Rin, 2)"));
	}
}
