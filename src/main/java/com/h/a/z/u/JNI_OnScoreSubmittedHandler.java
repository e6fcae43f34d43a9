package com.h.a.z.u;

/**
 * Reply of a score submitted with a suggestion, idx 1.
 */
class JNI_OnScoreSubmittedHandler extends JNI_OnDataLoadedHandler {
	JNI_OnScoreSubmittedHandler() {
		// Fixed idx 1. A plain submitHLScore has no listener, so it gets no reply.
		super(1);
	}
}
