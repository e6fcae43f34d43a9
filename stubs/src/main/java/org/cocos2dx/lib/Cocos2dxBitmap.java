package org.cocos2dx.lib;

import android.content.Context;

/**
 * Stand-in for the cocos2d-x engine's bitmap bridge: records the last bitmap handed to it.
 */
public class Cocos2dxBitmap {
	public static Context sContext;
	public static int width, height;
	public static byte[] pixels;

	/**
	 * Native in cocos2d-x; here it only keeps its arguments.
	 */
	public static void nativeInitBitmapDC(int bitmapWidth, int bitmapHeight, byte[] bitmapPixels) {
		System.out.println("Cocos2dxBitmap.nativeInitBitmapDC " + bitmapWidth + "x" + bitmapHeight);
		width = bitmapWidth;
		height = bitmapHeight;
		pixels = bitmapPixels;
	}
}
