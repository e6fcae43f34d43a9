package com.h.a.z.u.f;

/**
 * Result of one purchase; index is the item that was bought.
 */
public interface IPaymentResult {
	/**
	 * extras may be empty; the handlers shown ignore them.
	 */
	void onSuccess(int index, Object... extras);

	void onFailure(int index, Object... extras);

	void onCancel(int index, Object... extras);

	void onTimesOut(int index, Object... extras);
}
