package com.h.a.z.u;

/**
 * Reply of a score submitted with a suggestion, idx 1.
 */
class db extends JNI_OnDataLoadedHandler {
	db() {
		super(1);
	}
}
