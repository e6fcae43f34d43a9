/*
 * Exercises the cloud, billing, sharing and page calls from the game's side. Each test starts a
 * fresh game and points the cloud URL at a local CloudServer whose answers map sets the reply per
 * act. It calls the bridge through JNIApi or HelloCpp, then waits with Game.await for the native
 * callback recorded in HelloCppNative. Request URLs are checked through the queries the server
 * records, and the tests treat an act with no answer as a failed request.
 */
package com.selmeza.devilfight.demonhunter;

import static com.selmeza.devilfight.demonhunter.Game.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.webkit.WebView;

import com.android.vending.billing.Billing;
import com.frad.lib.ui.AdSDK;
import com.h.a.z.u.CloudServer;
import com.h.a.z.u.JNIApi;
import com.h.a.z.u.df.PluginConfig;
import com.talralin.mf.HelloCpp;
import com.talralin.mf.HelloCppNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	private MainActivity game;
	private CloudServer server;

	/**
	 * The URL is swapped after Game.start because starting loads the config, which sets the cloud
	 * URL to its own value.
	 */
	@Before
	public void start() throws Exception {
		game = Game.start();
		server = new CloudServer();
		PluginConfig.CLOUD_API_URL = server.url();
	}

	@After
	public void stop() {
		server.close();
		Billing.setPaid(false);
	}

	/**
	 * All recorded queries joined into one string, so contains matches any single request.
	 */
	private String queries() {
		return server.queries.toString();
	}

	private Intent started() {
		return shadowOf(game).getNextStartedActivity();
	}

	/**
	 * Sign-in reports under idx 0 and stores the uid, though its own query still has an empty uid;
	 * the ranking list signs in first and passes the new uid to native code, and it reports
	 * failure once signin has no answer.
	 */
	@Test
	public void signInKeepsUidAndRankingSignsInFirst() throws Exception {
		server.answers.put("signin", "u7");
		JNIApi.signInHLCloud("com.example");
		await("onDataLoadedSuccess(0, u7)");
		assertEquals("u7", JNIApi.getHLUID());
		assertTrue(queries().contains("act=signin&appid=0&uid=&id=com.example"));

		AdSDK.calls.clear();
		HelloCpp.getRankingList("");
		await("localSetUUID(u7)");
		assertTrue(AdSDK.calls.contains("showAdGameOver"));
		server.answers.remove("signin");
		HelloCpp.getRankingList("");
		await("onGetRankCallback(false, )");
	}

	/**
	 * A given uid is used as is; an empty one triggers sign-in first, so C2 fails while signin has
	 * no answer, and C3 goes out with the uid u8 that sign-in returned.
	 */
	@Test
	public void codesAreVerifiedAfterSignIn() throws Exception {
		server.answers.put("verifycode", "true");
		HelloCpp.verifyCode("u7", "C1");
		await("onVerifyCodeCallback(true)");
		HelloCpp.verifyCode("", "C2");
		await("onVerifyCodeCallback(false)");
		server.answers.put("signin", "u8");
		HelloCpp.verifyCode("", "C3");
		await("localSetUUID(u8)");
		await("onVerifyCodeCallback(true)");
		assertTrue(queries().contains("act=verifycode&appid=0&uid=u8&code=C3"));
		JNIApi.verifyHLCode("C4");
		await("onVerifyCode(true)");
		JNIApi.verifyHLMail("m1");
		await("onVerifyMail(true)");
	}

	/**
	 * Mail fails with no answer; getHLMail(3) is sent as index=0&amount=9, and JNIApi's mail list
	 * reports under idx 10.
	 */
	@Test
	public void mailIsListedVerifiedAndChecked() throws Exception {
		Game.call(HelloCpp.class, "getHLMail", 3);
		await("onGetMailCallback(false, )");
		server.answers.put("mail", "[m1]");
		Game.call(HelloCpp.class, "getHLMail", 3);
		await("onGetMailCallback(true, [m1])");
		assertTrue(queries().contains("act=mail&appid=0&uid=&index=0&amount=9"));
		server.answers.put("verifymail", "true");
		Game.call(HelloCpp.class, "verifyMail", 5);
		await("onVerifyMailCallBack(true)");
		assertTrue(queries().contains("act=verifymail&appid=0&uid=&id=5"));
		JNIApi.requestHLMail(2, 3);
		await("onDataLoadedSuccess(10, [m1])");
		server.answers.put("hasmail", "false");
		JNIApi.requestHLHasNewMail();
		await("hasNewMail(false)");
	}

	/**
	 * An empty notice counts as no notice though the request succeeded, the same as a failed
	 * request.
	 */
	@Test
	public void noticeIsReportedOnlyWhenThereIsText() throws Exception {
		server.answers.put("notice", "News");
		HelloCpp.checkNewNotice();
		await("onCheckNotiveCallback(true, News)");
		server.answers.put("notice", "");
		HelloCpp.checkNewNotice();
		await("onCheckNotiveCallback(false, )");
		server.answers.remove("notice");
		HelloCpp.checkNewNotice();
		await("onCheckNotiveCallback(false, )");
	}

	/**
	 * The reply is in milliseconds and reported in whole seconds: 1500999 / 1000 = 1500, the
	 * remainder dropped; a failed request reports -1.
	 */
	@Test
	public void serverTimeComesInSeconds() throws Exception {
		server.answers.put("time", "1500999");
		Game.call(HelloCpp.class, "getHLMSecTime");
		await("getHLTimeBack(1500)");
		server.answers.remove("time");
		Game.call(HelloCpp.class, "getHLMSecTime");
		await("getHLTimeBack(-1)");
	}

	/**
	 * Unpaid, the purchase reports failure; once Billing is set paid, the payment succeeds and the
	 * sales text 10% follows. The query shows HelloCpp asks in English for a subscription; through
	 * JNIApi, sales report under idx 11 and the payment under the item index.
	 */
	@Test
	public void salesLoadRebateThenBuy() throws Exception {
		server.answers.put("sales", "10%");
		HelloCpp.getHLSales(3);
		await("onGetSalesCallback(3, false, succ)");
		await("nativePayCallback(false, 2)");
		assertTrue(queries().contains("act=sales&appid=0&uid=&index=3&lang=en&sub=true"));
		Billing.setPaid(true);
		HelloCpp.getHLSales(3);
		await("onGetSalesCallback(3, false, succ)");
		await("nativePayCallback(true, 2)");
		await("onGetSalesCallback(3, true, 10%)");
		JNIApi.requestHLSales(4, false);
		await("onDataLoadedSuccess(11, 10%)");
		await("onPaymentResult(4, 1)");
	}

	/**
	 * On the HelloCpp path a reply of OK maps to 1, DUPLICATE to -1 and a failed request to 0; the
	 * JNIApi path reports under idx 9 with the result's name, and reading the name uses idx 9 too.
	 */
	@Test
	public void nameIsSubmittedAndRead() throws Exception {
		server.answers.put("setname", "OK");
		Game.call(HelloCpp.class, "verifyNameCore", "Rin");
		await("onSubmitNameCallback(1)");
		JNIApi.submitHLName("Rin");
		await("onDataLoadedSuccess(9, SUCCESS)");
		server.answers.put("setname", "DUPLICATE");
		Game.call(HelloCpp.class, "verifyNameCore", "Rin");
		await("onSubmitNameCallback(-1)");
		JNIApi.submitHLName("Rin");
		await("onDataLoadedFailure(9, DUPLICATE)");
		server.answers.remove("setname");
		Game.call(HelloCpp.class, "verifyNameCore", "Rin");
		await("onSubmitNameCallback(0)");
		server.answers.put("name", "Rin");
		JNIApi.requestHLName();
		await("onDataLoadedSuccess(9, Rin)");
	}

	/**
	 * Each leaderboard call reports its own idx, 1 to 6; the score sent without a listener reports
	 * nothing, so its query is checked instead.
	 */
	@Test
	public void leaderboardsAreSubmittedReadAndShown() throws Exception {
		for (String act : new String[] { "score", "board", "boards", "count", "title", "titles" }) {
			server.answers.put(act, act + " reply");
		}
		JNIApi.submitHLScore("b1", 10);
		JNIApi.submitHLScore("b1", 20, "s");
		await("onDataLoadedSuccess(1, score reply)");
		JNIApi.requestHLLeaderBoardsData("b1", 0, 10);
		await("onDataLoadedSuccess(2, board reply)");
		JNIApi.requestHLAllLeaderBoardsData(0, 10);
		await("onDataLoadedSuccess(3, boards reply)");
		JNIApi.requestHLLeaderBoardsCount("b1");
		await("onDataLoadedSuccess(4, count reply)");
		JNIApi.requestHLLeaderBoardsTitle("b1", "en");
		await("onDataLoadedSuccess(5, title reply)");
		JNIApi.requestHLAllLeaderBoardsTitles("en");
		await("onDataLoadedSuccess(6, titles reply)");
		// Polls up to 2000 times at 5 ms, about 10 s, since the listenerless score request gives
		// no callback to await.
		for (int i = 0; i < 2000 && !queries().contains("score=10"); i++) {
			Thread.sleep(5);
		}
		// The trailing comma is the list separator in queries(), so this matches a query ending in
		// score=10 and not, say, score=100.
		assertTrue(queries().contains("act=score&appid=0&uid=&board=b1&score=10,"));
		assertTrue(queries().contains("act=score&appid=0&uid=&board=b1&score=20&suggestion=s"));
		assertTrue(queries().contains("act=title&appid=0&uid=&board=b1&locale=en"));

		// The rank pages open synchronously, so the started intent is read without waiting.
		JNIApi.showHLLeaderBoards("b1");
		assertEquals(PluginConfig.RANK_URL + "?appid=0&uid=&board=b1", started().getDataString());
		JNIApi.showHLAllLeaderBoards();
		assertEquals(PluginConfig.RANK_URL + "?appid=0&uid=", started().getDataString());
	}

	/**
	 * Type 1 is BUG, the second CONTACT_TYPE; the email's @ is sent as %40 and the space as +.
	 * Type 7 is out of range and throws before any request.
	 */
	@Test
	public void feedbackSendsTypeEmailAndText() throws Exception {
		server.answers.put("feedback", "thanks");
		JNIApi.feedbackHLCloud(1, "a@b.c", "hi there");
		await("onDataLoadedSuccess(7, thanks)");
		assertTrue(queries().contains("act=feedback&appid=0&uid=&type=BUG&email=a%40b.c&text=hi+there"));
		assertThrows(IllegalArgumentException.class, () -> JNIApi.feedbackHLCloud(7, "a@b.c", "hi"));
	}

	/**
	 * Both extra overloads report under idx 13; only the keyed one adds key=k.
	 */
	@Test
	public void extrasReplyWithIdx13() throws Exception {
		server.answers.put("extra", "x");
		JNIApi.requestHLExtra(1);
		await("onDataLoadedSuccess(13, x)");
		JNIApi.requestHLExtra(2, "k");
		await("onDataLoadedSuccess(13, x)");
		assertTrue(queries().contains("act=extra&appid=0&uid=&index=2&key=k"));
	}

	/**
	 * The same item reports 0 until Billing is set paid, then 1.
	 */
	@Test
	public void billingIsPaidOnlyWhenTheStoreSaysSo() throws Exception {
		JNIApi.doBilling(4);
		await("onPaymentResult(4, 0)");
		Billing.setPaid(true);
		JNIApi.doBilling(4);
		await("onPaymentResult(4, 1)");
	}

	/**
	 * The game shares through a chooser, so the share intent is the chooser's EXTRA_INTENT.
	 */
	private Intent shared() {
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareSendsLinkTextOrImage() throws Exception {
		JNIApi.share(false);
		assertEquals(PluginConfig.GOOGLE_URL + game.getPackageName(), shared().getStringExtra(Intent.EXTRA_TEXT));
		JNIApi.share("", "Join me", false);
		Intent text = shared();
		assertEquals("text/plain", text.getType());
		assertEquals("Join me", text.getStringExtra(Intent.EXTRA_TEXT));
		JNIApi.share("/data/shot.png", "Join me", false);
		Intent image = shared();
		assertEquals("image/*", image.getType());
		assertEquals(Uri.parse("file:///data/shot.png"), image.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(server.queries.isEmpty());
		server.answers.put("freecoin", "20");
		JNIApi.share(true);
		await("onFreeCoin(20)");
	}

	@Test
	public void freeCoinGivesTheServersAmount() throws Exception {
		server.answers.put("freecoin", "50");
		JNIApi.showFreeCoin();
		await("onFreeCoin(50)");
	}

	/**
	 * With the flag on, the more page loads in a WebView inside a dialog; with it off, it opens as
	 * a VIEW intent.
	 */
	@Test
	public void moreGamesShowsTheMorePage() {
		JNIApi.showMoreGame();
		WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(PluginConfig.CONF_MORE_URL, shadowOf(page).getLastLoadedUrl());
		PluginConfig.SHOW_MORE_IN_VEBVIEW = false;
		JNIApi.showMoreGame();
		assertEquals(PluginConfig.CONF_MORE_URL, started().getDataString());
	}

	@Test
	public void musicFollowsRingerAndQuitFinishes() {
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		assertTrue(JNIApi.isMusicOn());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(JNIApi.isMusicOn());
		JNIApi.onQuit();
		assertTrue(game.isFinishing());
	}

	/**
	 * With the cloud off the failure arrives synchronously, so the calls are read without await;
	 * with the server closed the request fails with an exception message, matched only by prefix,
	 * and nothing reaches the server.
	 */
	@Test
	public void cloudOffOrUnreachableFails() throws Exception {
		PluginConfig.HAS_RANK = false;
		HelloCppNative.calls.clear();
		JNIApi.requestHLNotice();
		assertEquals("[onDataLoadedFailure(8, cloud is off)]", HelloCppNative.calls.toString());
		PluginConfig.HAS_RANK = true;
		server.close();
		JNIApi.requestHLNotice();
		await("onDataLoadedFailure(8, ");
		assertTrue(server.queries.isEmpty());
	}
}
