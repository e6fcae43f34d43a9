package com.h.a.z.u.df;

import android.os.CountDownTimer;

/**
 * Countdown for the start ad; only the finish step does anything.
 */
class StartAdTimer extends CountDownTimer {
	final a owner;
	StartAdTimer(a owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		// Reads the START_AD setting but does nothing with the value.
		PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
