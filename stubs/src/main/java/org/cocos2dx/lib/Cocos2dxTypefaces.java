package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Stand-in for the cocos2d-x engine's font cache: loads the font from the assets.
 */
public class Cocos2dxTypefaces {
	/**
	 * Loads the font anew on each call; cocos2d-x caches each typeface.
	 */
	public static Typeface get(Context context, String assetName) {
		return Typeface.createFromAsset(context.getAssets(), assetName);
	}
}
