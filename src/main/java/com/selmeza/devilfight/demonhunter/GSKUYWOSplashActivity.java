/*
 * Splash-screen activity that inherits everything from SplashActivity and adds nothing.
 */
package com.selmeza.devilfight.demonhunter;

import com.ad.splash.SplashActivity;

public class GSKUYWOSplashActivity extends SplashActivity {
}
