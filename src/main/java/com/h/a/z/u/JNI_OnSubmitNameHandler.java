/*
 * Reports a name submission to native code, passing the result's name.
 */
package com.h.a.z.u;

/**
 * Result of a submitted name, idx 9.
 */
class JNI_OnSubmitNameHandler implements IMyCloud.OnSubmitListener {
	@Override
	public void onResult(IMyCloud.SUBMIT_RESULT result) {
		// Only SUCCESS counts; DUPLICATE and FAILURE both report failure.
		if (IMyCloud.SUBMIT_RESULT.SUCCESS == result) {
			JNIApi.onDataLoadedSuccess(9, result.name());
		} else {
			JNIApi.onDataLoadedFailure(9, result.name());
		}
	}
}
