// Stand-in for Facebook's app-call result receiver: an intent with an "error" extra is a failed call.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class FacebookBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The SDK ignores intents without a call id or action; this stub still dispatches them.
		String appCallId = intent.getStringExtra("app_call_id");
		String action = intent.getStringExtra("action");
		Bundle extras = intent.getExtras();
		if (intent.hasExtra("error")) {
			onFailedAppCall(appCallId, action, extras);
		} else {
			onSuccessfulAppCall(appCallId, action, extras);
		}
	}

	protected abstract void onSuccessfulAppCall(String appCallId, String action, Bundle extras);

	protected abstract void onFailedAppCall(String appCallId, String action, Bundle extras);
}
