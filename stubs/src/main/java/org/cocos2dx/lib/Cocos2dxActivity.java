package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cocos2d-x engine's activity: no GL view; GL-thread tasks run on the UI thread,
 * and the edit dialogs it is asked for are printed and recorded.
 */
public class Cocos2dxActivity extends Activity {
	public static final List<String> editDialogs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxBitmap.sContext = this;
	}

	/**
	 * Runs at once when called on the UI thread; cocos2d-x queues it instead.
	 */
	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}

	public void showEditTextDialog(String title, String message, int inputMode, int inputFlag,
			int returnType, int maxLength) {
		String dialog = title + "|" + message + "|" + inputMode + "|" + inputFlag + "|" + returnType + "|" + maxLength;
		System.out.println("Cocos2dxActivity.showEditTextDialog " + dialog);
		editDialogs.add(dialog);
	}
}
