/*
 * Checks the size of the text bitmaps that Cocos2dxBitmap2 hands to the engine, measured against a
 * one-line render of "abcd" rather than fixed pixels.
 */
package com.selmeza.devilfight.demonhunter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxBitmap2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextBitmapTest {
	/** The width and height of the bitmap that the engine is handed. */
	private static int[] render(String text, int maxWidth, int height) {
		Cocos2dxBitmap2.createTextBitmap(text, "Arial", 20, maxWidth, height);
		// The buffer must hold 4 bytes per pixel.
		assertEquals(Cocos2dxBitmap.width * Cocos2dxBitmap.height * 4, Cocos2dxBitmap.pixels.length);
		return new int[] { Cocos2dxBitmap.width, Cocos2dxBitmap.height };
	}

	@Test
	public void sizeFollowsTextLinesAndWraps() {
		int[] plain = render("abcd", 0, 0);
		int line = plain[1];
		// Color tags such as [c:FF0000] add nothing to the size.
		assertArrayEquals(plain, render("[c:FF0000]ab[c:00FF00]cd", 0, 0));
		assertArrayEquals(new int[] { plain[0], 2 * line }, render("abcd\nab", 0, 1000));
		assertEquals(line, render("abcd abcd", 0, 1000)[1]);
		// A 5-pixel maximum width wraps the text into two lines, one per word, while 0 sets no
		// limit.
		assertEquals(2 * line, render("abcd abcd", 5, 1000)[1]);
	}

	@Test
	public void heightIsClampedBetweenOneLineAndTheText() {
		int line = render("abcd", 0, 0)[1];
		// A height of 1 is raised to one line, a height above the text is kept, and 0 gives the
		// text's own height.
		assertEquals(line, render("abcd\nab", 0, 1)[1]);
		assertEquals(line + 5, render("abcd\nab", 0, line + 5)[1]);
		assertEquals(2 * line, render("abcd\nab", 0, 0)[1]);
	}

	@Test
	public void emptyTextGivesABitmap() {
		assertEquals(1, render("", 0, 0)[0]);
	}
}
