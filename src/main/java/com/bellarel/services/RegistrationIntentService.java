package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.iid.InstanceID;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

/**
 * Registers the device for push messages: gets a GCM token, with the same sender id as
 * RootActivity, and stores it when none is stored yet.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = Utility.getSharedPreferences(this);
        if (sharedPreferences.getString(getString(R.string._SP_GCM_REG_ID), null) == null) {
            try {
                String token = InstanceID.getInstance(this).getToken(Utility.decrypt(this, ""), "GCM", null);
                if (token != null) {
                    sharedPreferences.edit().putString(getString(R.string._SP_GCM_REG_ID), token).commit();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
