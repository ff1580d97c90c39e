package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.bellarel.models.FeelingPostModel;
import com.bellarel.operations.NetworkOperations;
import com.zennovex.mobilechannel.R;

/**
 * Sends one feeling for one post to the server; the outcome is not reported back.
 */
public class FeelingSender extends IntentService {
    // // INST VARIABLES
    private Bundle bundle;
    private int feelingId;
    private int postId;

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * calls stopSelf(), unless there is a pending message.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        bundle = intent.getExtras();
        // A missing key reads as 0.
        feelingId = bundle.getInt(this.getResources()
                .getString(R.string._B_SELECTED_POST_FEELING_ID));
        postId = bundle.getInt(this.getResources()
                .getString(R.string._B_SELECTED_POST_FEELING_POST_ID));


        // Any exception only ends this feeling, with no retry; the IntentService stops once no
        // feeling is queued. The reply from submitPostFeeling is not checked.
        try {
            FeelingPostModel feelingPostModel = new FeelingPostModel();

            feelingPostModel.setPostId(postId);
            feelingPostModel.setFeelingId(feelingId);

            try {
                NetworkOperations networkOperations = new NetworkOperations(getApplicationContext());

                networkOperations.submitPostFeeling(feelingPostModel);
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }

    }

    public FeelingSender() {
        super("FeelingSender");
    }
}
