/*
 * Forwards incoming push broadcasts to GCMIntentService by setting it as the intent's component
 * and starting it as a wakeful service, so the device stays awake while that service launches. Any
 * exception is printed and swallowed, so it never leaves onReceive.
 */
package com.bellarel.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bellarel.operations.Utility;
import com.bellarel.services.GCMIntentService;
import com.zennovex.mobilechannel.R;

public class GoogleCloudMessagingReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SharedPreferences sharedPreferences = Utility.getSharedPreferences(context);
            String token = sharedPreferences.getString(context.getResources().getString(R.string._SP_TOKEN), null);
            // Without a stored token (null or empty) the broadcast is dropped and no result code
            // is set, so pushes are only handled once a token has been saved.
            if (!Utility.isEmptyOrNull(token)) {
                ComponentName comp = new ComponentName(context.getPackageName(),
                        GCMIntentService.class.getName());
                // Start the service, keeping the device awake while it is launching.
                startWakefulService(context, (intent.setComponent(comp)));
                setResultCode(Activity.RESULT_OK);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
