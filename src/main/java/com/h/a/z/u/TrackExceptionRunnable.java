/*
 * Runnable that, when run, logs the captured message and append flag as one line through
 * PluginUtils.println, in the form "TrackException : [message] , flag".
 */
package com.h.a.z.u;

import com.h.a.z.u.u.PluginUtils;

class TrackExceptionRunnable implements Runnable {
	final Facade facade;
	final String message;
	final boolean append;

	TrackExceptionRunnable(Facade facade, String message, boolean append) {
		this.facade = facade;
		this.message = message;
		this.append = append;
	}

	@Override
	public void run() {
		PluginUtils.println("TrackException : [" + this.message + "] , "
				+ append);
	}
}
