package com.gamemenu.engine;

/**
 * What the game asks of the activity that runs its ads, purchases and pages.
 */
public interface AbsSDK {
	/**
	 * Each of onBuy, onShowVideo and onShowBanner has overloads by number or name, and an
	 * implementer must supply all of them.
	 */
	void onBuy(int id);

	void onBuy(String name);

	void onExit();

	void onRate();

	void onShare();

	void onGameOver();

	void onGamePause();

	void onGameResume();

	void onGameNextLevel();

	void onGameMenuHome();

	void onShowInteristitial();

	void onShowVideo();

	void onShowVideo(int id);

	void onShowVideo(String name);

	void onShowBanner();

	void onShowBanner(int id);

	void onHideBanner();

	void onShowMore();

	void onShowAd(String adname);
}
