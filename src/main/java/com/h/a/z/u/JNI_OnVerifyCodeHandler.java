/*
 * Forwards the verdict on a checked code to native code.
 */
package com.h.a.z.u;

class JNI_OnVerifyCodeHandler implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean isDone) {
		JNIApi.onVerifyCode(isDone);
	}
}
