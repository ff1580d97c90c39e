/*
 * Subclasses the Facebook SDK broadcast receiver with empty success and failure app-call
 * callbacks, so such results are ignored.
 */
package com.bellarel.services;

import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;

public class BellaRelFacebookBroadcastReceiver extends FacebookBroadcastReceiver {
    @Override
    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras) {

    }

    @Override
    protected void onFailedAppCall(String appCallId, String action, Bundle extras) {

    }
}
