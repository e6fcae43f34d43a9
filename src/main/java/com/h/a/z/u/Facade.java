/*
 * Bridges the game to the platform through one lazily created instance. It holds the activity
 * given to onCreate, and the page, share, banner and billing calls all work through that activity.
 * Every cloud call goes through request, which builds a GET URL from the action, the app id, the
 * stored uid and name/value pairs, fetches it on a new thread and posts the outcome through a
 * main-looper handler. Wrapper listeners adapt the raw reply: verified turns it into a boolean,
 * sign-in stores the returned uid, name submission maps it to a result, and sales starts a
 * purchase.
 */
package com.h.a.z.u;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.android.vending.billing.Billing;
import com.gamemenu.engine.SDK;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.f.IPaymentResult;
import com.h.a.z.u.u.PluginUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * The plugin's single entry: the banner, the game's cloud, billing, sharing and the pages it
 * opens. Cloud replies reach their listeners on the UI thread.
 */
public class Facade {
	private static Facade instance;
	/**
	 * Static and null until onCreate runs; pages, billing, sharing and the preferences all
	 * dereference it, so onCreate must come first.
	 */
	private static Activity activity;
	/**
	 * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
	 * posts it, including the request worker threads.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts true; once false, showBanner hides the banner even when asked to show it.
	 */
	private boolean adEnabled = true;
	/**
	 * Read by doBilling; it holds only the latest callback, so it must be set before each
	 * purchase, and a later setting replaces an earlier one.
	 */
	private IPaymentResult paymentCallback;

	public static Facade Instance() {
		if (instance == null) {
			instance = new Facade();
		}
		return instance;
	}

	public static Activity context() {
		return activity;
	}

	/**
	 * Must run before any member that uses the activity or the loaded config.
	 */
	public void onCreate(Activity context) {
		activity = context;
		PluginConfig.load(context);
		PluginConfig.InitializeComplete(context);
	}

	/**
	 * Posted, so the banner is set after the activity has finished its own setup.
	 */
	public void onInitializeComplete() {
		// The boolean is true for any BANNER setting other than 0.
		handler.post(new FacadeBooleanTask(this,
				PluginConfig.getSetting(PluginConfig.SETTING_IDX.BANNER) != 0));
	}

	void showBanner(boolean show) {
		// Both must hold to show; any other case hides, e.g. show true with ads disabled hides.
		if (show && adEnabled) {
			SDK.onShowBanner();
		} else {
			SDK.onHideBanner();
		}
	}

	public void closeBanner() {
		activity.runOnUiThread(new FacadeBooleanTask(this, false));
	}

	/**
	 * Disabling hides the banner at once; enabling shows nothing until the banner is next asked to
	 * show.
	 */
	public void setAdEnabled(boolean enabled) {
		adEnabled = enabled;
		if (!enabled) {
			closeBanner();
		}
	}

	void trackException(String message, boolean append) {
		// Posted so that request's worker threads can report through it.
		handler.post(new TrackExceptionRunnable(this, message, append));
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("hlcloud", Context.MODE_PRIVATE);
	}

	/**
	 * Asks the cloud for action with the given name and value pairs; the body of a 200 reply
	 * goes to onSuccess, anything else to onFailure.
	 */
	private void request(final String action, final IMyCloud.OnDataLoadedListener listener,
			final Object... params) {
		// With the cloud off, the failure is delivered at once on the caller's thread, not posted,
		// and no thread starts.
		if (!PluginConfig.HAS_RANK) {
			if (listener != null) {
				listener.onFailure("cloud is off");
			}
			return;
		}
		// Each call starts its own thread, so replies to several requests may arrive in any order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok;
				String body;
				try {
					// Before sign-in the stored uid is empty, giving e.g.
					// act=signin&appid=0&uid=&id=com.example.
					StringBuilder url = new StringBuilder(PluginConfig.CLOUD_API_URL)
							.append("?act=").append(action)
							.append("&appid=").append(PluginConfig.CONF_APPID)
							.append("&uid=").append(URLEncoder.encode(getHLUID(), "UTF-8"));
					for (int i = 0; i < params.length; i += 2) {
						url.append('&').append(params[i]).append('=')
								.append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
					conn.setConnectTimeout(PluginConfig.LOAD_TIME_OUT);
					conn.setReadTimeout(PluginConfig.LOAD_TIME_OUT);
					// Only status 200 counts as success; any other status still reads a body, from
					// the error stream.
					ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
					// The error stream can be null, which the loop checks, leaving an empty body.
					InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					for (int n; in != null && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					body = out.toString("UTF-8");
					conn.disconnect();
				} catch (IOException e) {
					ok = false;
					body = String.valueOf(e.getMessage());
					trackException(body, false);
				}
				final boolean success = ok;
				final String reply = body;
				// Posting puts the listener call on the UI thread; a null listener drops the
				// reply.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener == null) {
							return;
						}
						if (success) {
							listener.onSuccess(reply);
						} else {
							listener.onFailure(reply);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Turns a reply of "true" or "false" into a verdict; a failure is false.
	 */
	private IMyCloud.OnDataLoadedListener verified(final IMyCloud.OnVerifiedListener l) {
		// Boolean.parseBoolean is true only for "true" in any case, so a body like "yes" or "" is
		// also false.
		return new IMyCloud.OnDataLoadedListener() {
			@Override
			public void onSuccess(String data) {
				l.onVerified(Boolean.parseBoolean(data));
			}

			@Override
			public void onFailure(String message) {
				l.onVerified(false);
			}
		};
	}

	public void signInHLCloud(String id, final IMyCloud.OnDataLoadedListener l) {
		// The sign-in request itself still carries the previous uid, empty on the first sign-in.
		request("signin", new IMyCloud.OnDataLoadedListener() {
			@Override
			public void onSuccess(String uid) {
				// Saved before the caller hears of it, so requests made from its onSuccess already
				// send the new uid.
				prefs().edit().putString("uid", uid).commit();
				l.onSuccess(uid);
			}

			@Override
			public void onFailure(String message) {
				l.onFailure(message);
			}
		}, "id", id);
	}

	public String getHLUID() {
		return prefs().getString("uid", "");
	}

	/**
	 * Generates a random id once and saves it, so later calls return the same value.
	 */
	public String getUniqueIdentifier() {
		String id = prefs().getString("device", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs().edit().putString("device", id).commit();
		}
		return id;
	}

	public void submitHLScore(String boardName, long score) {
		request("score", null, "board", boardName, "score", score);
	}

	public void submitHLScore(String boardName, long score, String suggestion,
			IMyCloud.OnDataLoadedListener l) {
		request("score", l, "board", boardName, "score", score, "suggestion", suggestion);
	}

	public void requestHLLeaderBoardsData(String boardName, int index, int amount,
			IMyCloud.OnDataLoadedListener l) {
		request("board", l, "board", boardName, "index", index, "amount", amount);
	}

	public void requestHLAllLeaderBoardsData(int index, int amount, IMyCloud.OnDataLoadedListener l) {
		request("boards", l, "index", index, "amount", amount);
	}

	public void requestHLLeaderBoardsCount(String boardName, IMyCloud.OnDataLoadedListener l) {
		request("count", l, "board", boardName);
	}

	public void requestHLLeaderBoardsTitle(String boardName, String locale, IMyCloud.OnDataLoadedListener l) {
		request("title", l, "board", boardName, "locale", locale);
	}

	public void requestHLAllLeaderBoardsTitles(String locale, IMyCloud.OnDataLoadedListener l) {
		request("titles", l, "locale", locale);
	}

	public void feedbackHLCloud(IMyCloud.CONTACT_TYPE type, String email, String text,
			IMyCloud.OnDataLoadedListener l) {
		request("feedback", l, "type", type, "email", email, "text", text);
	}

	public void requestHLNotice(IMyCloud.OnDataLoadedListener l) {
		request("notice", l);
	}

	public void requestHLName(IMyCloud.OnDataLoadedListener l) {
		request("name", l);
	}

	public void submitHLName(String name, final IMyCloud.OnSubmitListener l) {
		request("setname", new IMyCloud.OnDataLoadedListener() {
			@Override
			public void onSuccess(String data) {
				// Any body other than exactly DUPLICATE counts as success, e.g. OK gives SUCCESS;
				// a failed request gives FAILURE.
				l.onResult("DUPLICATE".equals(data) ? IMyCloud.SUBMIT_RESULT.DUPLICATE
						: IMyCloud.SUBMIT_RESULT.SUCCESS);
			}

			@Override
			public void onFailure(String message) {
				l.onResult(IMyCloud.SUBMIT_RESULT.FAILURE);
			}
		}, "name", name);
	}

	public void requestHLMail(int index, int amount, IMyCloud.OnDataLoadedListener l) {
		request("mail", l, "index", index, "amount", amount);
	}

	public void requestHLHasNewMail(IMyCloud.OnVerifiedListener l) {
		request("hasmail", verified(l));
	}

	public void verifyHLMail(int id, IMyCloud.OnVerifiedListener l) {
		request("verifymail", verified(l), "id", id);
	}

	public void verifyHLCode(String code, IMyCloud.OnVerifiedListener l) {
		request("verifycode", verified(l), "code", code);
	}

	public void requestHLMSecTime(IMyCloud.OnDataLoadedListener l) {
		request("time", l);
	}

	public void requestHLExtra(int index, IMyCloud.OnDataLoadedListener l) {
		request("extra", l, "index", index);
	}

	public void requestHLExtra(int index, String key, IMyCloud.OnDataLoadedListener l) {
		request("extra", l, "index", index, "key", key);
	}

	public void requestHLSales(int id, boolean isSubscription, IMyCloud.OnDataLoadedListener l,
			IPaymentResult ipr) {
		requestHLSales(id, IMyCloud.LANG_CODE.en, isSubscription, l, ipr);
	}

	/**
	 * Loads the sales text of item id, then buys it with ipr as the payment callback.
	 */
	public void requestHLSales(final int id, IMyCloud.LANG_CODE lang, boolean isSubscription,
			final IMyCloud.OnDataLoadedListener l, final IPaymentResult ipr) {
		request("sales", new IMyCloud.OnDataLoadedListener() {
			@Override
			public void onSuccess(String data) {
				// The text reaches the caller first, and the callback is set before doBilling
				// because doBilling reports to whichever callback is set; a failed request buys
				// nothing.
				l.onSuccess(data);
				setPaymentCallback(ipr);
				doBilling(id);
			}

			@Override
			public void onFailure(String message) {
				l.onFailure(message);
			}
		}, "index", id, "lang", lang, "sub", isSubscription);
	}

	public void showFreeCoin() {
		request("freecoin", new IMyCloud.OnDataLoadedListener() {
			@Override
			public void onSuccess(String data) {
				// The body is the coin count as an integer, e.g. 50 gives onFreeCoin(50); a
				// failure is only logged.
				JNIApi.onFreeCoin(Integer.parseInt(data));
			}

			@Override
			public void onFailure(String message) {
				PluginUtils.println("freecoin failed: " + message);
			}
		});
	}

	public void setPaymentCallback(IPaymentResult callback) {
		paymentCallback = callback;
	}

	public void doBilling(int id) {
		// Billing.purchase answers at once here; true gives onSuccess, anything else onFailure, so
		// onCancel and onTimesOut never come from this path.
		if (Billing.purchase(activity, id)) {
			paymentCallback.onSuccess(id);
		} else {
			paymentCallback.onFailure(id);
		}
	}

	public void share(boolean freeCoin) {
		// Shares the store link, the base URL followed by the package name, as plain text with no
		// image.
		share("", PluginConfig.GOOGLE_URL + activity.getPackageName(), freeCoin);
	}

	public void share(String imgname, String text, boolean freeCoin) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (imgname.length() > 0) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgname)));
		}
		activity.startActivity(Intent.createChooser(intent, null));
		// The free coin is requested right after the chooser opens, whatever the user does in it.
		if (freeCoin) {
			showFreeCoin();
		}
	}

	private void openUrl(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public void showMoreGame() {
		// Runs on the UI thread, where the WebView and dialog must be built; the flag picks an
		// in-app dialog over an outside browser.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (PluginConfig.SHOW_MORE_IN_VEBVIEW) {
					WebView view = new WebView(activity);
					view.loadUrl(PluginConfig.CONF_MORE_URL);
					new AlertDialog.Builder(activity).setView(view).setNegativeButton("Close", null).show();
				} else {
					openUrl(PluginConfig.CONF_MORE_URL);
				}
			}
		});
	}

	private String rankUrl() {
		// The uid is Uri-encoded; before sign-in it is empty, e.g. RANK_URL?appid=0&uid=.
		return PluginConfig.RANK_URL + "?appid=" + PluginConfig.CONF_APPID + "&uid=" + Uri.encode(getHLUID());
	}

	public void showHLAllLeaderBoards() {
		openUrl(rankUrl());
	}

	public void showHLLeaderBoards(String boardName) {
		openUrl(rankUrl() + "&board=" + Uri.encode(boardName));
	}

	public boolean isMusicOn() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Only the normal ringer mode counts as on; silent and vibrate both give false.
		return audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	public void onQuit() {
		activity.finish();
	}
}
