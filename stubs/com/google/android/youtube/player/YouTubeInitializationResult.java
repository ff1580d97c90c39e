// Stand-in for the YouTube player's start-up results.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {

	/**
	 * Only one value here; the library's enum also has SUCCESS and others.
	 */
	SERVICE_MISSING("No video player is installed on this device.");

	private String message;

	YouTubeInitializationResult(String message) {
		this.message = message;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
