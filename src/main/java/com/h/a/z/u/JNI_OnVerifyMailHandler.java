/*
 * Forwards the verdict on a verified mail to native code.
 */
package com.h.a.z.u;

class JNI_OnVerifyMailHandler implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean isDone) {
		JNIApi.onVerifyMail(isDone);
	}
}
