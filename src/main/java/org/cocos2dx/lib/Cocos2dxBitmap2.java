/*
 * Renders a string into an ARGB bitmap and passes its pixels to native code through
 * Cocos2dxBitmap.nativeInitBitmapDC. The text may contain newlines and inline color tags of the
 * form [c:...]: tags take no width when measured and change the paint color when drawn.
 * createTextBitmap first measures with calColorStringSize, which leaves its result in the static
 * tmpStringWidth and tmpStringHeight fields. It then sizes the bitmap from those fields and draws
 * with fillTextureWith, which applies the same line-break rules so the drawn text matches the
 * measured size.
 */
package org.cocos2dx.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Cocos2dxBitmap2 {
	/**
	 * Outputs of calColorStringSize: the widest line in pixels and the total height; each call
	 * overwrites them.
	 */
	private static int tmpStringWidth, tmpStringHeight;

	/**
	 * Walks the string once, keeping the current line's width in spaceWidth plus the unmeasured
	 * run from start. A line closes at each newline, or when the next word would pass maxWidth; a
	 * maxWidth of 0 or less disables wrapping.
	 */
	private static void calColorStringSize(Paint paint, String string, int lineHeight,
			int maxWidth) {
		int totalWidth = 0, spaceWidth = 0;
		tmpStringWidth = 0;
		tmpStringHeight = lineHeight;
		int start = 0;
		final int length = string.length();
		for (int i = 0; i < length; ++i) {
			if (string.charAt(i) == '\n') {
				if (start < i) {
					spaceWidth += (int) paint.measureText(string, start, i);
				}
				tmpStringWidth = Math.max(tmpStringWidth, spaceWidth);
				spaceWidth = 0;
				tmpStringHeight += lineHeight;
				start = i + 1;
			} else if (string.charAt(i) == '[' && i + 4 < length
					&& string.charAt(i + 1) == 'c'
					&& string.charAt(i + 2) == ':'
					&& string.indexOf(']', i + 1) != -1) {
				// have color
				if (start < i) {
					// A tag is recognized only when at least four characters follow the '[' and a
					// ']' appears later; the text before it is added to the line width and the tag
					// itself adds nothing.
					spaceWidth += (int) paint.measureText(string, start, i);
				}
				int end = string.indexOf(']', i + 1);
				start = end + 1;
				// The loop's ++i resumes right after the ']'.
				i = end;
			} else if (maxWidth > 0) {
				// end becomes the distance from i to the next space or bracket, and stays 0 when
				// none follows, so only start..i is measured.
				int end = 0;
				// get the width up to the next space or bracket first
				for (int j = i; j < length; ++j) {
					char ch = string.charAt(j);
					if (' ' == ch || '[' == ch || ']' == ch) {
						end = j - i;
						break;
					}
				}
				final int measureString = (int) paint.measureText(string,
						start, end + i);
				// For example, with maxWidth 100, if start..i measures 80 and the word at i adds
				// 30, the total of 110 is too wide: the line closes at width 80 and the next line
				// starts at i.
				if (spaceWidth + measureString > maxWidth) {
					totalWidth = spaceWidth + (int) paint.measureText(
							string, start, i);
					tmpStringWidth = Math.max(tmpStringWidth, totalWidth);
					spaceWidth = 0;
					tmpStringHeight += lineHeight;
					start = i;
				}
			}
		}
		// Closes the last line, which has no newline to end it.
		if (start < length)
			totalWidth = spaceWidth
					+ (int) paint.measureText(string, start, length);
		else
			totalWidth = spaceWidth;
		tmpStringWidth = Math.max(tmpStringWidth, totalWidth);
	}

	public static void createTextBitmap(String string, String fontName,
			int fontSize, int textWidth, int textHeight) {
		Paint paint = newPaint(fontName, fontSize, Color.WHITE);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// One line spans from the font's top to its bottom, and this height is used both for
		// measuring and for drawing.
		int height = fm.bottom - fm.top;

		calColorStringSize(paint, string, height, textWidth);
		// Clamps the height to at least one line and at most the measured height. For example,
		// line 20 and 3 lines measured at 60 with a request of 100 gives 60; a request of 10 gives
		// 20, and a request of 0 (auto size) gives 60.
		textHeight = textHeight > 0 ? Math.min(tmpStringHeight, Math.max(height, textHeight)) : tmpStringHeight;
		// Empty text measures 0 wide, and a bitmap needs at least one pixel.
		Bitmap bitmap  = Bitmap.createBitmap(Math.max(1, tmpStringWidth), textHeight,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		fillTextureWith(canvas, paint, string, height, textWidth);
		// The pixels go to native code right after drawing.
		initNativeObject(bitmap);
	}

	private static byte[] getPixels(Bitmap bitmap) {
		if (bitmap != null) {
			// ARGB_8888 uses 4 bytes per pixel, so a 10 by 20 bitmap needs 800 bytes.
			final int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
			byte[] pixels = new byte[bytes]; // Create a new buffer
			ByteBuffer buf = ByteBuffer.wrap(pixels);
			buf.order(ByteOrder.nativeOrder());
			bitmap.copyPixelsToBuffer(buf);
			return pixels;
		}
		return null;
	}

	private static void fillTextureWith(Canvas canvas, Paint paint,
			String string, int lineHeight, int maxWidth) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		int startX = 0;

		// fm.top is negative, so a top of -15 puts the first baseline at 15 and the tallest glyph
		// touches y = 0.
		int startY = -fm.top;
		int start = 0;
		final int length = string.length();
		for (int i = 0; i < length; ++i) {
			if (string.charAt(i) == '\n') {
				canvas.drawText(string.substring(start, i), startX,
						startY, paint);
				startX = 0;
				startY += lineHeight;
				start = i + 1;
			} else if (string.charAt(i) == '[' && i + 4 < length
					&& string.charAt(i + 1) == 'c'
					&& string.charAt(i + 2) == ':'
					&& string.indexOf(']', i + 1) != -1) {
				// have color
				if (start < i) {
					canvas.drawText(string.substring(start, i), startX,
							startY, paint);

					// startX advances past the drawn run so the text after the tag continues on
					// the same line.
					startX += (int) paint.measureText(string, start, i);
				}
				int end = string.indexOf(']', i + 1);

				// The tag body after "[c:" gets a '#' prefix, so [c:ff0000] becomes #ff0000; the
				// color then applies to all later text, across lines, until the next tag.
				paint.setColor(Color.parseColor("#"
						+ string.substring(i + 3, end)));
				start = end + 1;
				i = end;
			} else if (maxWidth > 0) {
				int end = 0;
				// get the width up to the next space or bracket first
				for (int j = i; j < length; ++j) {
					char ch = string.charAt(j);
					if (' ' == ch || '[' == ch || ']' == ch) {
						end = j - i;
						break;
					}
				}
				final int measureString = (int) paint.measureText(
						string, start, end + i);
				// Mirrors the wrap test in calColorStringSize, with startX in the role of
				// spaceWidth, so lines break where they were measured.
				if (startX + measureString > maxWidth) {
					canvas.drawText(string.substring(start, i), startX,
							startY, paint);
					startY += lineHeight;
					startX = 0;
					start = i;
				}
			}
		}
		if (start < length) {
			canvas.drawText(string.substring(start, length), startX, startY,
					paint);
		}
	}

	/**
	 * A null bitmap yields no pixels, and nothing is sent to native code.
	 */
	private static void initNativeObject(Bitmap bitmap) {
		byte[] pixels = getPixels(bitmap);

		if (pixels != null) {
			Cocos2dxBitmap.nativeInitBitmapDC(bitmap.getWidth(),
					bitmap.getHeight(), pixels);
		}
	}

	private static Paint newPaint(String fontName, int fontSize, int color) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setTextSize(fontSize);
		paint.setAntiAlias(true);
		// A .ttf name is loaded as a font file through Cocos2dxTypefaces; if that throws, a system
		// typeface with the same name is used instead.
		if (fontName.endsWith(".ttf")) {
			try {

				Typeface typeFace = Cocos2dxTypefaces.get(
						Cocos2dxBitmap.sContext, fontName);
				paint.setTypeface(typeFace);
			} catch (Exception e) {
				Log.e("Cocos2dxBitmap", "error to create ttf type face: "
						+ fontName);
				// The file may not find, use system font.
				paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
			}
		} else {
			paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		}
		// Left alignment makes x the left edge of each run, which the startX arithmetic in
		// fillTextureWith depends on.
		paint.setTextAlign(Paint.Align.LEFT);
		return paint;
	}
}
