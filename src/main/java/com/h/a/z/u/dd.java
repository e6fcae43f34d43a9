package com.h.a.z.u;

class dd implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean isDone) {
		JNIApi.onVerifyMail(isDone);
	}
}
