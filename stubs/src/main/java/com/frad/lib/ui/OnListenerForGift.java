package com.frad.lib.ui;

/**
 * Stand-in for the ad network's SDK: how a gift video ends.
 */
public interface OnListenerForGift {
	void onStartTask();

	void onErrorTask();

	void onCompleteTask();
}
