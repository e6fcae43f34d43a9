/*
 * Static bridge from native game code to the Java Facade singleton. Each public static method
 * forwards its arguments to Facade.Instance(). Asynchronous requests also pass a handler object.
 * Most data requests create a JNI_OnDataLoadedHandler with a fixed integer, and that integer
 * differs by request kind. Results travel the other way through the native static methods declared
 * at the end. Ad show and hide calls skip Facade and go straight to SDK.
 */
package com.h.a.z.u;

import com.gamemenu.engine.SDK;
import com.h.a.z.u.f.IPaymentResult;

public class JNIApi {
	public static void doBilling(int result) {
		// The shared static paymentResult handler is registered again before every billing call,
		// so each billing outcome is delivered to that one JNI_PaymentResultHandler instance.
		Facade.Instance().setPaymentCallback(paymentResult);
		Facade.Instance().doBilling(result);
	}

	public static void feedbackHLCloud(int type, String email, String text) {
		// The int from native code is mapped through IMyCloud.CONTACT_TYPE.valueOf(int) before
		// forwarding, and the handler is tagged 7.
		Facade.Instance().feedbackHLCloud(IMyCloud.CONTACT_TYPE.valueOf(type), email, text,
				new JNI_OnDataLoadedHandler(7));
	}

	public static String getHLUID() {
		return Facade.Instance().getHLUID();
	}

	public static boolean isMusicOn() {
		return Facade.Instance().isMusicOn();
	}

	public static void onQuit() {
		Facade.Instance().onQuit();
	}

	public static void requestHLAllLeaderBoardsData(int index, int feedback_amount) {
		Facade.Instance().requestHLAllLeaderBoardsData(index, feedback_amount, new JNI_OnDataLoadedHandler(3));
	}

	//getBoardsTitle
	public static void requestHLAllLeaderBoardsTitles(String deviceLocale) {
		Facade.Instance().requestHLAllLeaderBoardsTitles(deviceLocale, new JNI_OnDataLoadedHandler(6));
	}

	public static void requestHLExtra(int idx) {
		// Both requestHLExtra overloads use tag 13, so their handlers carry the same number
		// whichever overload was called.
		Facade.Instance().requestHLExtra(idx, new JNI_OnDataLoadedHandler(13));
	}

	public static void requestHLExtra(int idx, String key) {
		Facade.Instance().requestHLExtra(idx, key, new JNI_OnDataLoadedHandler(13));
	}

	public static void requestHLHasNewMail() {
		// Uses a dedicated JNI_OnHasNewMailHandler rather than a tagged JNI_OnDataLoadedHandler.
		Facade.Instance().requestHLHasNewMail(new JNI_OnHasNewMailHandler());
	}

	public static void requestHLLeaderBoardsCount(String boardName) {
		Facade.Instance().requestHLLeaderBoardsCount(boardName, new JNI_OnDataLoadedHandler(4));
	}

	public static void requestHLLeaderBoardsData(String boardName, int index, int feedback_amount) {
		Facade.Instance().requestHLLeaderBoardsData(boardName, index, feedback_amount, new JNI_OnDataLoadedHandler(2));
	}

	public static void requestHLLeaderBoardsTitle(String boardName, String deviceLocale) {
		Facade.Instance().requestHLLeaderBoardsTitle(boardName, deviceLocale, new JNI_OnDataLoadedHandler(5));
	}

	public static void requestHLMSecTime() {
		Facade.Instance().requestHLMSecTime(new JNI_OnDataLoadedHandler(12));
	}

	public static void requestHLMail(int idx, int amount) {
		Facade.Instance().requestHLMail(idx, amount, new JNI_OnDataLoadedHandler(10));
	}

	public static void requestHLName() {
		Facade.Instance().requestHLName(new JNI_OnDataLoadedHandler(9));
	}

	public static void requestHLNotice() {
		Facade.Instance().requestHLNotice(new JNI_OnDataLoadedHandler(8));
	}

	public static void requestHLSales(int id, boolean isSubscription) {
		// Sales requests pass two handlers: a data handler tagged 11 and a separate
		// JNI_SalesPaymentHandler for the payment side.
		Facade.Instance().requestHLSales(id, isSubscription, new JNI_OnDataLoadedHandler(11), new JNI_SalesPaymentHandler());
	}

	public static void share(boolean free_coin) {
		Facade.Instance().share(free_coin);
	}

	public static void share(String imgname, String text, boolean free_coin) {
		Facade.Instance().share(imgname, text, free_coin);
	}

	public static void showAd(int ad_type, int position) {
		// Both parameters are ignored; every call asks SDK to show its banner, whatever the ad
		// type or position.
		SDK.onShowBanner();
	}

	public static void showFreeCoin() {
		Facade.Instance().showFreeCoin();
	}

	public static void showHLAllLeaderBoards() {
		Facade.Instance().showHLAllLeaderBoards();
	}

	public static void showHLLeaderBoards(String boardName) {
		Facade.Instance().showHLLeaderBoards(boardName);
	}

	public static void showMoreGame() {
		Facade.Instance().showMoreGame();
	}

	public static void closeBanner() {
		Facade.Instance().closeBanner();
	}

	public static void signInHLCloud(String packageName) {
		Facade.Instance().signInHLCloud(packageName, new JNI_OnDataLoadedHandler(0));
	}

	public static void submitHLName(String name) {
		Facade.Instance().submitHLName(name, new JNI_OnSubmitNameHandler());
	}

	public static void submitHLScore(String boardName, long score) {
		// This overload passes no handler, so no submission callback is set up from here; the
		// three-argument overload adds a JNI_OnScoreSubmittedHandler.
		Facade.Instance().submitHLScore(boardName, score);
	}

	public static void submitHLScore(String boardName, long score, String suggestion) {
		Facade.Instance().submitHLScore(boardName, score, suggestion, new JNI_OnScoreSubmittedHandler());
	}

	public static void verifyHLCode(String code) {
		Facade.Instance().verifyHLCode(code, new JNI_OnVerifyCodeHandler());
	}

	public static void verifyHLMail(String mail) {
		// This calls verifyHLCode with the mail string, but with JNI_OnVerifyMailHandler rather than
		// JNI_OnVerifyCodeHandler.
		Facade.Instance().verifyHLCode(mail, new JNI_OnVerifyMailHandler());
	}

	/**
	 * One handler instance, created when JNIApi is initialized, is shared by all doBilling calls.
	 */
	static IPaymentResult paymentResult = new JNI_PaymentResultHandler();

	public static void hideAd(int ad_type) {
		// ad_type is ignored; any call hides the SDK banner.
		SDK.onHideBanner();
	}

	/**
	 * These are declared native, so their bodies live in native code. Calling them before the
	 * matching library is loaded makes the JVM throw UnsatisfiedLinkError.
	 */
	public native static void onVerifyMail(boolean success);

	public native static void onVerifyCode(boolean success);

	public native static void onPaymentResult(int billId, int success);

	/**
	 * Each takes an int idx along with the message. The request methods above give their
	 * JNI_OnDataLoadedHandler instances integers from 0 to 13.
	 */
	public native static void onDataLoadedSuccess(int idx, String respMsg);

	public native static void onDataLoadedFailure(int idx, String errorMsg);

	public native static void onFreeCoin(int amount);

	public native static void hasNewMail(boolean success);

}
