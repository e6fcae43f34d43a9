package com.h.a.z.u;

class dc implements IMyCloud.OnVerifiedListener {
	@Override
	public void onVerified(boolean isDone) {
		JNIApi.hasNewMail(isDone);
	}
}
