package com.selmeza.devilfight.demonhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.frad.lib.ui.AdSDK;
import com.h.a.z.u.df.PluginConfig;
import com.talralin.mf.HelloCppNative;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchOpensGameLoadsConfigAndShowsStartAd() throws Exception {
		Game.start();
		assertTrue(HelloCppNative.calls.contains("nativeInitMusic(true)"));
		assertEquals("http://gameportal.example/mobile/cloud.php", PluginConfig.CLOUD_API_URL);
		assertTrue(PluginConfig.HAS_RANK);
		// the BANNER setting is 0: the banner is hidden
		assertEquals(Arrays.asList("AdSDK", "loadAd", "onStart", "onResume", "hideBanner"), AdSDK.calls);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(5, AdSDK.calls.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("showAdGameOver", AdSDK.calls.get(5));
	}
}
