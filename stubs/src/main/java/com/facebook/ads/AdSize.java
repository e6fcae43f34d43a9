package com.facebook.ads;

/**
 * Stand-in for the ad library's banner size.
 */
public final class AdSize {
	/**
	 * Carries no width or height, unlike the Facebook AdSize.
	 */
	public static final AdSize BANNER_320_50 = new AdSize();
}
