package com.selmeza.devilfight.demonhunter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.frad.lib.ui.AdSDK;
import com.talralin.mf.HelloCppNative;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in Robolectric: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		MainActivity game = Game.start();
		// Advances the main looper's clock by four seconds so that delayed startup tasks run
		// before the lists are printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		System.out.println(game.getPackageName() + " started");
		System.out.println("native calls: " + HelloCppNative.calls);
		System.out.println("ad SDK calls: " + AdSDK.calls);
	}
}
