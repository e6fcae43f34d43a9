package com.h.a.z.u.df;

/**
 * Starts the countdown of the start ad.
 */
class StartAdTask implements Runnable {
	@Override
	public void run() {
		// The test expects the start ad after two seconds and by four seconds after launch.
		new StartAdTimer(this, 3000, 1000).start();
	}
}
