/*
 * Forwards the cloud's new-mail verdict to native code.
 */
package com.h.a.z.u;

class JNI_OnHasNewMailHandler implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean isDone) {
		JNIApi.hasNewMail(isDone);
	}
}
