/*
 * Adapts the four purchase outcomes to one native call keyed by item index, folding failure,
 * cancel and timeout into a single code so native code tells only paid from unpaid.
 */
package com.h.a.z.u;

import com.h.a.z.u.f.IPaymentResult;

/**
 * Payment listener: 1 for a successful purchase, 0 for any other end.
 */
class JNI_PaymentResultHandler implements IPaymentResult {
	@Override
	public void onSuccess(int index, Object... extras) {
		JNIApi.onPaymentResult(index, 1);
	}

	@Override
	public void onFailure(int index, Object... extras) {
		JNIApi.onPaymentResult(index, 0);
	}

	@Override
	public void onCancel(int index, Object... extras) {
		JNIApi.onPaymentResult(index, 0);
	}

	@Override
	public void onTimesOut(int index, Object... extras) {
		JNIApi.onPaymentResult(index, 0);
	}
}
