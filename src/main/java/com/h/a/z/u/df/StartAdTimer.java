/*
 * Countdown owned by a StartAdTask that, on expiry, shows an interstitial through SDK unless the
 * START_AD setting equals DISABLE; ticks do nothing.
 */
package com.h.a.z.u.df;

import android.os.CountDownTimer;

import com.gamemenu.engine.SDK;

class StartAdTimer extends CountDownTimer {
	final StartAdTask owner;
	StartAdTimer(StartAdTask owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		// The setting is checked when the timer finishes, not when it is created, so a setSetting
		// change made during the countdown still applies.
		if (PluginConfig.getSetting(PluginConfig.SETTING_IDX.START_AD) != PluginConfig.INTERSTITIAL_MODE.DISABLE.getMode()) {
			SDK.onShowInteristitial();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
