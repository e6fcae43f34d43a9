package com.h.a.z.u;

import static com.talralin.mf.HelloCppNative.record;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: JNIApi's native methods print and record each call in
 * HelloCppNative.calls.
 */
@Implements(JNIApi.class)
public class JNIApiNative {
	@Implementation
	protected static void onVerifyMail(boolean success) {
		record("onVerifyMail", success);
	}

	@Implementation
	protected static void onVerifyCode(boolean success) {
		record("onVerifyCode", success);
	}

	@Implementation
	protected static void onPaymentResult(int billId, int success) {
		record("onPaymentResult", billId, success);
	}

	@Implementation
	protected static void onDataLoadedSuccess(int idx, String respMsg) {
		record("onDataLoadedSuccess", idx, respMsg);
	}

	@Implementation
	protected static void onDataLoadedFailure(int idx, String errorMsg) {
		record("onDataLoadedFailure", idx, errorMsg);
	}

	@Implementation
	protected static void onFreeCoin(int amount) {
		record("onFreeCoin", amount);
	}

	@Implementation
	protected static void hasNewMail(boolean success) {
		record("hasNewMail", success);
	}
}
