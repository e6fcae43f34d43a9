package com.selmeza.devilfight.demonhunter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.frad.lib.ui.AdSDK;
import com.h.a.z.u.Facade;
import com.h.a.z.u.df.PluginConfig;
import com.talralin.mf.HelloCppNative;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.robolectric.Robolectric;

/**
 * Starts the game as the launcher does, and reaches the game's bridge as native code does.
 */
final class Game {
	/** From the splash screen into MainActivity, with the plugin's state as in a new process. */
	static MainActivity start() throws Exception {
		set(PluginConfig.class, "initialized", false);
		set(PluginConfig.class, "confObject", null);
		set(Facade.class, "instance", null);
		HelloCppNative.calls.clear();
		AdSDK.calls.clear();
		GSKUYWOSplashActivity splash = Robolectric.buildActivity(GSKUYWOSplashActivity.class).setup().get();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// MainActivity starts from the intent the splash screen sends, as in a real launch.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Calls a static bridge method, private ones too, as JNI does. */
	static void call(Class<?> type, String name, Object... args) throws Exception {
		for (Method method : type.getDeclaredMethods()) {
			// The first method matching name and argument count wins. getDeclaredMethods has no
			// fixed order, so two overloads of the same arity would be picked at random.
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				method.setAccessible(true);
				method.invoke(null, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Runs the main looper until the native stand-in records a call that starts with call, then
	 * forgets the calls up to that one.
	 */
	static void await(String call) throws InterruptedException {
		// The wait gives up after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			for (int i = 0; i < HelloCppNative.calls.size(); i++) {
				if (HelloCppNative.calls.get(i).startsWith(call)) {
					// The matched call and all earlier ones are dropped, so awaiting the same text
					// again needs a new call.
					HelloCppNative.calls.subList(0, i + 1).clear();
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("no " + call + " in " + HelloCppNative.calls);
			}
			// Replies are posted to the main looper, and Robolectric runs them only when it is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
