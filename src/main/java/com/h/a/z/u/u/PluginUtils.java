/*
 * Writes plugin debug messages to the Android log under the tag Plugin.
 */
package com.h.a.z.u.u;

import android.util.Log;

public final class PluginUtils {
	public static void println(String message) {
		Log.d("Plugin", message);
	}
}
