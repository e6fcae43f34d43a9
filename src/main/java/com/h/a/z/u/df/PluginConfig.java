/*
 * Holds plugin-wide configuration in mutable static fields. The fields start with built-in
 * defaults, and load() overwrites them once by reading an encoded asset, decoding it and parsing
 * it as JSON. hasInit reports whether that parse succeeded. Per-slot ad behaviour is kept in one
 * digit string, CONF_SETTING, which is read and written by SETTING_IDX position using
 * INTERSTITIAL_MODE numbers. InitializeComplete fires the Facade completion hook once and
 * schedules StartAdTask on the UI thread.
 */
package com.h.a.z.u.df;

import android.content.Context;

import com.h.a.z.u.Facade;
import com.h.a.z.u.SOMaster;
import com.h.a.z.u.u.PluginUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import org.json.JSONObject;

public final class PluginConfig {
	
	public final static String GOOGLE_SCHEME = "market://details?id=";
	public final static String GOOGLE_URL = "https://play.google.com/store/apps/details?id=";
	public final static String AMAZON_SCHEME = "amzn://aps/android?p=";
	public final static String AMAZON_URL = "http://www.amazon.com/gp/mas/dl/android?s=";
	public final static String AMAZON_PACKAGE_NAME = "com.amazon.venezia";
	public final static String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

	/**
	 * Defaults below apply until load() replaces them; most keys fall back to the current value
	 * when absent from the config.
	 */
	public static int CONF_APPID = 0;
	public static String CONF_PLATFORM = "android";
	/**
	 * One ASCII digit per SETTING_IDX position, read and written by getSetting and setSetting.
	 */
	public static String CONF_SETTING = "20111111110";
	public static String CONF_PUSH_URL = "http://gameportal.example/mobile/push.php";
	public static String CONF_MORE_URL = "http://gameportal.example/mobile/more";
	public static String CLOUD_API_URL = "";
	public static String RANK_URL = "http://gameportal.example/mobile/rank.php";
	public static String HLAD_URL = "http://gameportal.example/mobile/hlad.php";

	/** google */
	public static String GOOGLE_MARKET = "market://";
	public static String GOOGLE_MARKET_HTTPS = "https://play.google.com/store/apps/";
	public static String GOOGLE_PLAY_STORE_PACKAGE = GOOGLE_PLAY_PACKAGE_NAME;

	public static int LOAD_TIME_OUT = 30000;
	public static boolean SHOW_MORE_IN_VEBVIEW = true;
	public static boolean HAS_CHK = false;
	public static String IO = "";
	public static boolean HAS_RANK = false;
	public static boolean HAS_GOOGLE_SERVICE = false;
	public static boolean HAS_PAYMENT = false;
	/**
	 * 3600 * 24 gives 86400. REASK_PUSH_TIME is computed once at class load as ten times that,
	 * 864000, so a later change to PUSH_SLEEP_TIME does not carry over unless load sets both.
	 */
	public static int PUSH_SLEEP_TIME = 3600 * 24;
	public static int REASK_PUSH_TIME = PUSH_SLEEP_TIME * 10;

	public static enum INTERSTITIAL_MODE {
		DISABLE(0), RANDOM(1), MY(2), ADMOB(3), CHARTBOOST(4), WEBVIEW(5), MYAD_FULL(
				6), MESSAGEBOX(7), HL_FRONT(8);
		private int type;

		INTERSTITIAL_MODE(int i) {
			this.type = i;
		}

		public int getMode() {
			return this.type;
		}

		/**
		 * Maps a stored digit back to a mode; any number outside 0..8 falls back to RANDOM instead
		 * of failing.
		 */
		public static INTERSTITIAL_MODE valueOf(int value) {
			switch (value) {
			case 0:
				return DISABLE;
			case 1:
				return RANDOM;
			case 2:
				return MY;
			case 3:
				return ADMOB;
			case 4:
				return CHARTBOOST;
			case 5:
				return WEBVIEW;
			case 6:
				return MYAD_FULL;
			case 7:
				return MESSAGEBOX;
			case 8:
				return HL_FRONT;
			}
			return RANDOM;
		}

		@Override
		public String toString() {
			switch (this.type) {
			case 0:
				return "DISABLE";
			case 1:
				return "RANDOM";
			case 2:
				return "MY";
			case 3:
				return "ADMOB";
			case 4:
				return "CHARTBOOST";
			case 5:
				return "WEBVIEW";
			case 6:
				return "MYAD_FULL";
			case 7:
				return "MESSAGEBOX";
			case 8:
				return "HL_FRONT";
			}
			return "RANDOM";
		}
	}

	/**
	 * Each constant's idx is a character position in CONF_SETTING; for example, FREECOIN reads
	 * position 6.
	 */
	public static enum SETTING_IDX {
		PUSH(0), BANNER(1), START_AD(2), PAUSE_AD(3), PASSLEVEL_AD(4), CUSTOM_AD(
				5), FREECOIN(6), AD_CLICK_EVENT(7), PUSH_CLICK_EVENT(8), EXIT_AD(
				9);

		private int idx;

		private SETTING_IDX(int idx) {
			this.idx = idx;
		}

		public int getIdx() {
			return this.idx;
		}
	}

	public static void InitializeComplete(Context context) {
		PluginUtils.println("call method InitializeComplete()");
		// The static initialized flag makes this run only once: a second call, or a call with a
		// null context, does nothing. The start-ad task is posted only if Facade.context() is
		// non-null.
		if (context != null && !initialized) {
			initialized = true;
			Facade.Instance().onInitializeComplete();
			if (Facade.context() != null) {
				Facade.context().runOnUiThread(new StartAdTask());
			}
		}
	}

	/**
	 * Reads one key byte, a big-endian int length, then the data bytes. Each byte is shifted down
	 * by the key and truncated back to 8 bits; for example, with key 3, byte 0x44 becomes 0x41.
	 * The text is then built with the platform charset and trimmed. Any exception, such as a
	 * negative length, returns null.
	 */
	public static String decrypt(InputStream st) {
		try {
			DataInputStream dis = new DataInputStream(st);
			int key = dis.read();
			int dataLen = dis.readInt();
			byte[] data = new byte[dataLen];
			dis.read(data);
			int len = data.length;
			for (int i = 0; i < len; ++i) {
				int x = data[i];
				if ((x+key<=255) || (x<128)) {							
					x -= key;
				}
				data[i] = (byte) x;
			}
			dis.close();
			return new String(data).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The key is the first byte of the string's bytes. An empty string, or one shorter than five
	 * bytes, throws and yields null.
	 */
	public static String decrypt(String st) {
		try {
			byte[] data = st.getBytes();
			int key = data[0];
			byte[] result = new byte[data.length - 5];
			int len = result.length;
			for (int i = 5; i < len; ++i) {
				int x = result[i];
				if ((x+key<=255) || (x<128)) {							
					x -= key;
				}
				result[i] = (byte) x;
			}
			return new String(result).trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static JSONObject confObject = null;
	private static String confData = null;

	public static String getConfData() {
		return confData;
	}

	public static JSONObject getConfObject() {
		return confObject;
	}

	/**
	 * An index past the string's end falls back to position 0. Subtracting '0' turns the character
	 * into its number, so '2' gives 2, the same numbering INTERSTITIAL_MODE uses.
	 */
	public static int getSetting(SETTING_IDX type) {
		byte[] b = CONF_SETTING.getBytes();
		int i = type.getIdx();
		int idx = i >= b.length ? 0 : i;
		return b[idx] - '0';
	}

	/**
	 * True once JSON parsing succeeded; a failure before that point leaves confObject null, so a
	 * later load tries again.
	 */
	public static boolean hasInit() {
		return confObject != null;
	}

	public static void load(Context context) {
		// Runs only while confObject is null, so once parsing has succeeded, later calls are
		// no-ops.
		if (confObject == null) {
			try {
				Context appContext = context.getApplicationContext();
				// A missing asset throws, and the catch below leaves every default in place.
				InputStream st = appContext.getAssets().open("raw/cf");
				confData = decrypt(st);
				// A null or malformed decoded text throws here, so confObject stays null.
				confObject = new JSONObject(confData);
				GOOGLE_MARKET = confObject.optString("market", GOOGLE_MARKET);
				GOOGLE_MARKET_HTTPS = confObject.optString("mk_http",
						GOOGLE_MARKET_HTTPS);
				GOOGLE_PLAY_STORE_PACKAGE = confObject.optString("ps_pkg_name",
						GOOGLE_PLAY_STORE_PACKAGE);
				// Unlike most keys, a missing timeout gives 60000 rather than keeping the field's
				// prior 30000.
				LOAD_TIME_OUT = confObject.optInt("timeout", 1000 * 60);
				HAS_GOOGLE_SERVICE = confObject.optInt("has_gs", 0) == 1;
				CONF_PUSH_URL = confObject.optString("hp_url", CONF_PUSH_URL);
				CONF_PLATFORM = confObject
						.optString("platform", CONF_PLATFORM);
				CONF_APPID = confObject.optInt("appid", CONF_APPID);
				RANK_URL = confObject.optString("rank_url", RANK_URL);
				HLAD_URL = confObject.optString("hlad_url", HLAD_URL);
				CLOUD_API_URL = confObject.optString("cloud_url", CLOUD_API_URL);
				// HAS_RANK is derived rather than read: it is true only when cloud_url starts with
				// "http" in any case, so the default empty string gives false.
				HAS_RANK = CLOUD_API_URL.toLowerCase().startsWith("http");
				CONF_MORE_URL = confObject.optString("moreurl", CONF_MORE_URL);
				SHOW_MORE_IN_VEBVIEW = confObject.optInt("more_in", 1) == 1;
				// chk defaults to 1, so unless the config says otherwise, the SOMaster call below
				// runs with the io value.
				HAS_CHK = confObject.optInt("chk", 1) == 1;
				IO = confObject.optString("io", "");
				if (HAS_CHK) {
					SOMaster.a(
							context,
							"aa",
							new Class[] { Context.class, String.class },
							new Object[] { context, IO });
				}
				// getInt is strict, so a present but unparseable payment value throws and aborts
				// the rest of load, leaving sleep and reask at their defaults.
				HAS_PAYMENT = confObject.has("payment") ? (0 != confObject
						.getInt("payment")) : HAS_PAYMENT;
				PUSH_SLEEP_TIME = confObject.optInt("sleep", PUSH_SLEEP_TIME);
				REASK_PUSH_TIME = confObject.optInt("reask", REASK_PUSH_TIME);
			} catch (Exception e) {
				// Loading stops at the first failing step; fields assigned before it keep their
				// new values and the rest keep their defaults.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the mode number as one digit; setting START_AD to ADMOB puts '3' at position 2. An
	 * out-of-range index overwrites position 0 instead. The largest mode, 8, still fits in one
	 * digit.
	 */
	public static void setSetting(SETTING_IDX type, INTERSTITIAL_MODE value) {
		byte[] b = CONF_SETTING.getBytes();
		int i = type.getIdx();
		int idx = i >= b.length ? 0 : i;
		b[idx] = (byte) (value.getMode() + '0');
		CONF_SETTING = new String(b).trim();
	}

	/**
	 * Guards InitializeComplete so the completion hook and start ad run at most once per class
	 * load.
	 */
	private static boolean initialized = false;
}
