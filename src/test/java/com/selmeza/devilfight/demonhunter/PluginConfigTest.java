/*
 * Tests PluginConfig's static state: reading the config asset, byte-shift decryption, the
 * one-digit settings string and the run-once InitializeComplete. Each test sets or restores the
 * static fields it relies on.
 */
package com.selmeza.devilfight.demonhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.frad.lib.ui.AdSDK;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.df.PluginConfig.INTERSTITIAL_MODE;
import com.h.a.z.u.df.PluginConfig.SETTING_IDX;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginConfigTest {
	@Test
	public void loadReadsTheAsset() throws Exception {
		Game.set(PluginConfig.class, "confObject", null);
		// Set to something other than 60000 so that the last assertion shows load replaced it.
		PluginConfig.LOAD_TIME_OUT = 30000;
		PluginConfig.load(RuntimeEnvironment.getApplication());
		assertTrue(PluginConfig.hasInit());
		assertEquals("http://gameportal.example/mobile/cloud.php", PluginConfig.getConfObject().getString("cloud_url"));
		assertEquals(60000, PluginConfig.LOAD_TIME_OUT);
	}

	@Test
	public void decryptShiftsEachByteDownByTheKey() {
		// Each byte after the header is a character plus 2. The expected "{a}" shows they are
		// shifted down by 2 and the trailing space is dropped.
		byte[] file = { 2, 0, 0, 0, 4, '{' + 2, 'a' + 2, '}' + 2, ' ' + 2 };
		assertEquals("{a}", PluginConfig.decrypt(new ByteArrayInputStream(file)));
	}

	@Test
	public void settingsAreOneDigitEach() {
		String settings = PluginConfig.CONF_SETTING;
		PluginConfig.setSetting(SETTING_IDX.PAUSE_AD, INTERSTITIAL_MODE.ADMOB);
		assertEquals(3, PluginConfig.getSetting(SETTING_IDX.PAUSE_AD));
		// ADMOB is written as the digit 3 in PAUSE_AD's slot, and the whole string is compared.
		assertEquals("20131111110", PluginConfig.CONF_SETTING);
		PluginConfig.CONF_SETTING = settings;
	}

	@Test
	public void initializeCompleteRunsOnceAndNotForNull() throws Exception {
		MainActivity game = Game.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Game.set(PluginConfig.class, "initialized", false);
		AdSDK.calls.clear();
		// A null activity records nothing and, as the next call shows, does not use up the single
		// run.
		PluginConfig.InitializeComplete(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(AdSDK.calls.isEmpty());
		PluginConfig.InitializeComplete(game);
		PluginConfig.InitializeComplete(game);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(Arrays.asList("hideBanner", "showAdGameOver"), AdSDK.calls);
	}
}
