package com.h.a.z.u;

class dg implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean isDone) {
		JNIApi.onVerifyCode(isDone);
	}
}
