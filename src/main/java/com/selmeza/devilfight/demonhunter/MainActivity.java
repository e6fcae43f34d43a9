/*
 * Game activity that extends the HelloCpp engine activity and answers the engine's AbsSDK
 * callbacks by forwarding them to an AdSDK instance. onCreate registers this activity with SDK and
 * builds the ad configuration. The lifecycle methods and the ad callbacks that use adSDK check it
 * for null first. Pauses alternate between two ad kinds through the countpause counter. The gift
 * flow starts at showBuyForGift's dialog and leads to onWatchToBuy or onNoBuy, which report back
 * through PaymentResult on the UI thread.
 */
package com.selmeza.devilfight.demonhunter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.facebook.ads.AdSize;
import com.frad.lib.ui.AdSDK;
import com.frad.lib.ui.ConfigAds;
import com.frad.lib.ui.OnListenerForGift;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.talralin.mf.HelloCpp;

public class MainActivity extends HelloCpp implements AbsSDK {
	/**
	 * Set only as the last setup step in onCreate, so it stays null if any earlier builder call
	 * throws.
	 */
	private AdSDK adSDK;

	@Override
	protected void onStart() {
		super.onStart();
		// Each lifecycle method lets super run first, then forwards the same step to the ad SDK.
		if (adSDK != null) {
			adSDK.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adSDK != null) {
			adSDK.onStop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adSDK != null) {
			adSDK.onResume();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adSDK != null) {
			adSDK.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adSDK != null) {
			adSDK.onDestroy();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception from SDK registration or ad setup is printed and swallowed, so the
		// activity still starts, just without ads.
		try {
			SDK.init(this);
			ConfigAds.Builder cBuilder = new ConfigAds.Builder(this);
			cBuilder.addIdTestDevice("");
			// The banner is anchored to the top-left corner at AdMob's standard banner size.
			cBuilder.enableBannerAd().addGravityBanner(Gravity.TOP | Gravity.LEFT)
					.addAdsizeBannerAdmob(com.google.android.gms.ads.AdSize.BANNER);
			cBuilder.addUnitIdBannerAdmob("");
			cBuilder.addUnitIdInterstitialAdmob("");
			cBuilder.addIdBannerFacebook("");
			cBuilder.addIdInterstitalFacebook("");
			cBuilder.addIdNativeFacebook("");
			cBuilder.addAdSizeFacebook(AdSize.BANNER_320_50);
			cBuilder.addIdAppStartapp("");
			cBuilder.addDevhashMobileCore("YOUR_MOBILECORE_DEVHASH");
			cBuilder.addIdUnityAd("");
			cBuilder.addAppIdAdcolony("").addZoneIdAdcolony("");
			cBuilder.addIdFlurryAPIKey("");
			ConfigAds configAds = cBuilder.build();
			this.adSDK = new AdSDK(this, configAds);
			adSDK.loadAd(5000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Open an link in google play
	 * 
	 * @param context
	 * @param id
	 *            googleplay id
	 */
	public void openURLLink(Context context, String id) {
		try {
			// A null context or an empty id returns without doing anything.
			if (context == null || TextUtils.isEmpty(id))
				return;
			String link = id.contains("http") ? id : "market://details?id=" + id;
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			// Failures such as no app being able to handle the link are silently ignored.
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public void onBuy(int id) {

	}

	@Override
	public void onBuy(String name) {
	}

	@Override
	public void onExit() {
		if (adSDK != null) {
			adSDK.showExitAd();
		}
	}

	@Override
	public void onRate() {
		// Rating opens this app's own store page, using its package name as the id.
		openURLLink(this, this.getPackageName());
	}

	@Override
	public void onShare() {
		// Sharing shows the more-games list instead.
		this.onShowMore();
	}

	@Override
	public void onGameOver() {
		if (adSDK != null) {
			adSDK.showAdGameOver();
		}

	}

	/**
	 * Counts pauses since this activity was created and is never reset.
	 */
	int countpause = 0;

	@Override
	public void onGamePause() {
		// The counter is incremented before the test, so pauses 1 to 3 show the feature ad, pause
		// 4 shows the game-over ad, and the cycle repeats at 8, 12 and so on.
		countpause++;
		// every fourth pause shows the game-over ad instead of the feature ad
		if (countpause % 4 == 0) {
			if (adSDK != null) {
				adSDK.showAdGameOver();
			}
		} else {
			if (adSDK != null) {
				adSDK.showFeatureAd();
			}
		}

	}

	@Override
	public void onShowVideo(String name) {

	}

	@Override
	public void onGameResume() {

	}

	@Override
	public void onGameNextLevel() {

	}

	@Override
	public void onShowInteristitial() {
		// Interstitial requests reuse the game-over ad.
		if (adSDK != null) {
			adSDK.showAdGameOver();
		}
	}

	@Override
	public void onShowVideo() {

	}

	@Override
	public void onShowBanner(int id) {

	}

	@Override
	public void onShowBanner() {
		if (adSDK != null) {
			adSDK.showBanner();
		}
	}

	@Override
	public void onHideBanner() {
		if (adSDK != null) {
			adSDK.hideBanner();
		}
	}

	@Override
	public void onShowMore() {
		if (adSDK != null) {
			adSDK.showMore();

		}
	}

	@Override
	public void onGameMenuHome() {

	}

	@Override
	public void onShowAd(String adname) {

		// Only these two names are recognized, and any other adname does nothing; calling equals
		// on the literal keeps a null adname from throwing.
		if ("showvideo".equals(adname)) {
			if (adSDK != null) {
				adSDK.showVideoForGift();
			}
		} else if ("showBuyForGift".equals(adname)) {
			showBuyForGift(this);
		}
	}

	@Override
	public void onShowVideo(int id) {
	}

	public boolean isOnline() {
		// A connection that is still being set up counts as online, and any failure to query the
		// service reports offline.
		boolean isOnline=false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				isOnline = true;

			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return isOnline;
	}

	/**
	 * Runs on the UI thread. Completing the gift video reports success with codebuy + 1, the same
	 * code onNoBuy uses for failure. Starting it does nothing; without the ad SDK it fails.
	 */
	public void onWatchToBuy() {
		runOnUiThread(new Runnable() {

			public void run() {
				// An exception thrown while starting the video is also reported as a failed
				// purchase.
				try {
					if (adSDK != null) {
						adSDK.showVideoForGift(new OnListenerForGift() {

							@Override
							public void onStartTask() {

							}

							@Override
							public void onErrorTask() {
								onNoBuy();
							}

							@Override
							public void onCompleteTask() {
								PaymentResult(true, codebuy + 1);
							}
						});
					} else {
						onNoBuy();
					}
				} catch (Exception e) {
					onNoBuy();
					e.printStackTrace();
				}
			}
		});

	}

	public void onNoBuy() {
		// runOnUiThread runs the report immediately when already on the UI thread, and otherwise
		// posts it there.
		runOnUiThread(new Runnable() {

			public void run() {
				try {
					PaymentResult(false, codebuy + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each path through the dialog, including errors while building or posting it, ends in either
	 * onWatchToBuy or onNoBuy, so the game always receives a PaymentResult.
	 */
	public void showBuyForGift(final Activity activity) {
		try {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						// Not cancelable, so the dialog can only be closed through one of the two
						// buttons, each of which reports a result.
						builder.setCancelable(false);
						builder.setTitle("Watching Video To Get Game Item?");
						builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Answering Yes while offline counts as declining, so no video is
								// attempted.
								if (isOnline()) {
									onWatchToBuy();
								} else {
									onNoBuy();
								}

							}
						});
						builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								onNoBuy();

							}
						});
						builder.show();
					} catch (Exception e) {
						e.printStackTrace();
						onNoBuy();

					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			// If the dialog cannot even be posted, the failure is still reported.
			onNoBuy();
		}
	}

}
