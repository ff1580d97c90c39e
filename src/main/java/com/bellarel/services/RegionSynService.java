/*
 * Sends the region the user chose to the server and, on success, stores it as the current location
 * preference. The region id arrives as an int extra and is sent in the request's lang field. A
 * missing bundle ends the call at once. Connection and server failure replies are recognised but
 * leave the stored location unchanged.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

public class RegionSynService extends IntentService {

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * calls stopSelf(), unless there is a pending message.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();

        if (bundle == null) {
            return;
        }

        // A missing id key reads as 0, which is still sent.
        int selectedRegion = bundle.getInt(getString(R.string._B_ID));
        SharedPreferences sharedPreferences = Utility
                .getSharedPreferences(getApplicationContext());
        NetworkOperations networkOperations = new NetworkOperations(getApplicationContext());
        CoreModel coreModel = new CoreModel();
        coreModel.setLang(selectedRegion);
        coreModel = networkOperations.setLocation(coreModel);

        Log.d("testA", "coreModel: " + coreModel);
        // A null reply or a missing message id skips all handling.
        if (coreModel != null && coreModel.getMessageId() != null) {
            if (coreModel.getMessageId().equals(
                    MessagesEnum.SUCCESSFUL.getCode())) {

                // Only a successful reply persists the region, so this service stores only values
                // the server accepted.
                sharedPreferences
                        .edit()
                        .putInt(getApplicationContext().getString(
                                R.string._SP_LOCATION), selectedRegion)
                        .commit();
            } else if (coreModel.getMessageId().equals(
                    MessagesEnum.NO_INTERNET_CONNECTION.getCode())) {

            } else if (coreModel.getMessageId().equals(
                    MessagesEnum.NO_NETWORK_CONNECTION.getCode())) {

            } else if (coreModel.getMessageId().equals(
                    MessagesEnum.SERVER_CONNECTION_PROBLEM.getCode())) {

            }
        }
    }

    public RegionSynService() {
        super("RegionSynService");
    }

}
