package com.h.a.z.u;

/**
 * Hands a cloud reply back to native code, tagged with the idx of the request.
 */
class JNI_OnDataLoadedHandler implements IMyCloud.OnDataLoadedListener {
	/**
	 * One fixed idx per request kind; the tests expect, for example, 2 for board and 8 for notice.
	 */
	final int idx;

	JNI_OnDataLoadedHandler(int idx) {
		this.idx = idx;
	}

	@Override
	public void onSuccess(String data) {
		JNIApi.onDataLoadedSuccess(idx, data);
	}

	@Override
	public void onFailure(String message) {
		JNIApi.onDataLoadedFailure(idx, message);
	}
}
