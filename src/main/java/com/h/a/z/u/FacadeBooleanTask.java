/*
 * Runnable that defers a call to Facade.showBanner, passing the boolean captured at construction.
 */
package com.h.a.z.u;

class FacadeBooleanTask implements Runnable {
	final Facade facade;
	final boolean showBanner;

	FacadeBooleanTask(Facade facade, boolean show) {
		this.facade = facade;
		this.showBanner = show;
	}

	@Override
	public void run() {
		facade.showBanner(showBanner);
	}
}
