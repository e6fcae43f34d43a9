package com.talralin.mf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the game's native library (libhellocpp): HelloCpp's native methods print each call
 * and record it as text, e.g. "nativePayCallback(true, 2)", in calls, which JNIApiNative shares.
 */
@Implements(HelloCpp.class)
public class HelloCppNative extends ShadowActivity {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		System.out.println("native " + call.append(')'));
		calls.add(call.toString());
	}

	@Implementation
	protected static void nativeInitMusic(boolean isOn) {
		record("nativeInitMusic", isOn);
	}

	@Implementation
	protected static void nativeSetIsPushAd(boolean isPush) {
		record("nativeSetIsPushAd", isPush);
	}

	@Implementation
	protected static void nativeAlertDialogCallback(boolean isOk) {
		record("nativeAlertDialogCallback", isOk);
	}

	@Implementation
	protected static void nativePayCallback(boolean isSucc, int pid) {
		record("nativePayCallback", isSucc, pid);
	}

	@Implementation
	protected static void clickLaterCallback() {
		record("clickLaterCallback");
	}

	@Implementation
	protected static void getFreeMoneyCallback(int amount) {
		record("getFreeMoneyCallback", amount);
	}

	@Implementation
	protected static void transInprtStr(String str, int inType) {
		record("transInprtStr", str, inType);
	}

	@Implementation
	protected static void onVerifyCodeCallback(boolean isOk) {
		record("onVerifyCodeCallback", isOk);
	}

	@Implementation
	protected static void onVerifyMailCallBack(boolean isOk) {
		record("onVerifyMailCallBack", isOk);
	}

	@Implementation
	protected static void onSubmitScoreCallback(boolean isOk) {
		record("onSubmitScoreCallback", isOk);
	}

	@Implementation
	protected static void onSubmitNameCallback(int result) {
		record("onSubmitNameCallback", result);
	}

	@Implementation
	protected static void onGetRankCallback(boolean isOk, String rank) {
		record("onGetRankCallback", isOk, rank);
	}

	@Implementation
	protected static void onGetSalesCallback(int count, boolean canBuy, String rebateStr) {
		record("onGetSalesCallback", count, canBuy, rebateStr);
	}

	@Implementation
	protected static void onGetMailCallback(boolean isOk, String mail) {
		record("onGetMailCallback", isOk, mail);
	}

	@Implementation
	protected static void localSetUUID(String resultUId) {
		record("localSetUUID", resultUId);
	}

	@Implementation
	protected static void getHLTimeBack(long lastSec) {
		record("getHLTimeBack", lastSec);
	}

	@Implementation
	protected static void showBuyAdsBack(int level) {
		record("showBuyAdsBack", level);
	}

	@Implementation
	protected static void onCheckNotiveCallback(boolean isThereNotive, String msg) {
		record("onCheckNotiveCallback", isThereNotive, msg);
	}
}
