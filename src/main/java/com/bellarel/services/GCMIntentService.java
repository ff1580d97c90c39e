/*
 * Receives push messages and dispatches them by their title field. Category add, remove and update
 * pushes are handed to PushCategoryService, with the push type as the intent action and the raw
 * message under the message extra. A post push is handled here: the post id is read from the JSON
 * message, the full post is fetched from the server, and a notification that opens it is shown.
 * Location-pull, cash-update and plain-message titles do nothing here.
 */
package com.bellarel.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.bellarel.activities.MaterialPostActivity;
import com.bellarel.models.CoreModel;
import com.bellarel.models.push.PushEnum;
import com.bellarel.models.push.PushPostDAO;
import com.bellarel.models.push.PushPostModel;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.NotificationOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

public class GCMIntentService extends GcmListenerService {

    // -------------------------------------------------------------------------------------------------------------
    // // STATIC VARIALBES
    private static final String TAG = "GCMIntentService";
    // --------------------------------------------------
    public static final String TITLE = "title";
    /**
     * Keys read from the push data bundle. MESSAGE is also the extra key the category service
     * reads, since its EXTRA_MESSAGE holds the same value.
     */
    public static final String MESSAGE = "message";

    // -------------------------------------------------------------------------------------------------------------
    // // INST VARIALBES
    private Intent intent;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String title;
        String message;
        Bundle bundle = new Bundle();
        title = data.getString(TITLE);
        message = data.getString(MESSAGE);

        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Title: " + title);
        Log.d(TAG, "Message: " + message);

        // Titles are compared with the PushEnum type strings in order; a title that matches none
        // of them drops the message.
        if (title.equals(PushEnum.LOCATION_PULL.getType())) {

        } else if (title.equals(PushEnum.LOCATION_REMOVE.getType())) {
            intent = new Intent(this, RegionSynService.class);
        } else if (title.equals(PushEnum.CATEGORY_ADD.getType())) {
            intent = new Intent(this, PushCategoryService.class);
            intent.setAction(PushEnum.CATEGORY_ADD.getType());
            // The JSON payload is passed on untouched, and PushCategoryService parses it.
            bundle.putString(MESSAGE, message);
            intent.putExtras(bundle);
            startService(intent);
        } else if (title.equals(PushEnum.CATEGORY_REMOVE.getType())) {
            intent = new Intent(this, PushCategoryService.class);
            intent.setAction(PushEnum.CATEGORY_REMOVE.getType());
            bundle.putString(MESSAGE, message);
            intent.putExtras(bundle);
            startService(intent);
        } else if (title.equals(PushEnum.CATEGORY_UPDATE.getType())) {
            intent = new Intent(this, PushCategoryService.class);
            intent.setAction(PushEnum.CATEGORY_UPDATE.getType());
            bundle.putString(MESSAGE, message);
            intent.putExtras(bundle);
            startService(intent);
        } else if (title.equals(PushEnum.UPDATE_USER_CASH.getType())) {
        } else if (title.equals(PushEnum.POST.getType())) {
            Log.d("testPush", "");
            senPushPost(message);
        } else if (title.equals(PushEnum.MESSAGE.getType())) {

        }
    }

    /**
     * Parses the message as a PushPostModel and uses only its id to fetch the PushPostDAO from the
     * server. The notification's title and text come from the push itself, not from the fetched
     * post. On a parse IOException the trace is printed and nothing is shown.
     */
    private void senPushPost(String message) {
        try {
            NetworkOperations networkOperations = new NetworkOperations(getApplicationContext());
            ObjectConverter<PushPostModel> objectConverter = new ObjectConverter<PushPostModel>();
            PushPostModel pushPostModel = objectConverter.getClassObject(message, PushPostModel.class);

            CoreModel coreModel = new CoreModel();
            coreModel.setCoreId(pushPostModel.getId());

            PushPostDAO pushPostDAO = networkOperations.getPushPostDAO(coreModel);

            // Nothing is shown if the server returns no wrapper or a wrapper without a post.
            if (pushPostDAO != null && pushPostDAO.getPost() != null) {
                int icon = R.drawable.push_icon;
                Bitmap bitmap = null;
                // Prefer the post image, fall back to the author image
                if (pushPostDAO.getPost().getImgUrl() != null)
                    bitmap = Utility.getBitmapFromURL(pushPostDAO.getPost().getImgUrl());
                else
                    bitmap = Utility.getBitmapFromURL(pushPostDAO.getPost().getAuthorImgUrl());

                Bundle bundle = new Bundle();
                // The fetched post is put into the bundle as a Serializable under the
                // selected-post key, and the bundle is handed over together with
                // MaterialPostActivity as the notification target.
                bundle.putSerializable(getString(R.string._B_SELECTED_POST_ITEM), pushPostDAO.getPost());
                NotificationOperations
                        .sendNotification(this, System.currentTimeMillis(), pushPostModel.getTitle(),
                                pushPostModel.getContent(), icon, bitmap, MaterialPostActivity.class, bundle);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
