package com.dormerex.util;

import android.app.AlertDialog;
import android.content.Context;

public class UtilDailog {

	private UtilDailog() {
	}

	/**
	 * Shows the message in a dialog with one OK button, which closes it. The context must be an
	 * Activity.
	 */
	public static void showTipMessage(Context context, String message) {
		// An application context cannot show an AlertDialog, hence the Activity rule.
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", null)
				.show();
	}
}
