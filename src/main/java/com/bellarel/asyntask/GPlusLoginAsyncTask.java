/*
 * Sends a Google sign-in LoginModel to the server in the background and routes the user by the
 * returned message code on the UI thread. Success writes the routing target, the logged-in flag
 * and the token to shared preferences, starts the bookmarks sync service and opens RegionActivity.
 * Server and exception codes show a dialog and a toast, revoke Google account access through the
 * held GoogleApiClient, clear preferences and return to RootActivity. Other failure codes only
 * show the dialog, and a null result or missing code is shown as SERVER_ERROR_1.
 */
package com.bellarel.asyntask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.bellarel.activities.RegionActivity;
import com.bellarel.activities.RootActivity;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.fragments.InformativeDialog;
import com.bellarel.models.LoginModel;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.BookmarksSyncService;
import com.zennovex.mobilechannel.R;

public class GPlusLoginAsyncTask extends AsyncTask<LoginModel, Integer, LoginModel> {

    private Activity activity;
    private FragmentManager fragmentManager;
    private GoogleApiClient googleApiClient;

    public GPlusLoginAsyncTask(Activity activity, FragmentManager fragmentManager, GoogleApiClient googleApiClient) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.googleApiClient = googleApiClient;
    }

    @Override
    protected LoginModel doInBackground(LoginModel... params) {
        NetworkOperations networkOperations = new NetworkOperations(activity);
        // Only the first LoginModel passed to execute is sent; any further ones are ignored.
        return networkOperations.login(params[0]);
    }

    @Override
    protected void onPostExecute(LoginModel result) {
        super.onPostExecute(result);

        // A cancelled task skips every dialog, preference write and activity change.
        if (!isCancelled()) {
            if (result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                    Intent intent = new Intent(activity, RegionActivity.class);
                    SharedPreferences sharedPreferences = Utility.getSharedPreferences(activity);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(activity.getResources().getString(R.string._SP_ROOTING_ACTIVITY), activity.getResources().getString(R.string._ROOTING_LANGUAGE_ACTIVITY));
                    editor.putBoolean(activity.getResources().getString(R.string._SP_IS_USER_LOGED_IN), true);
                    editor.putString(activity.getString(R.string._SP_TOKEN), result.getToken());
                    // commit is synchronous, so the token and flags are stored before
                    // RegionActivity is started.
                    editor.commit();

                    //if user is login set up bookmarks sync service and start it
                    Intent bookmarksSyncService = new Intent(activity, BookmarksSyncService.class);
                    activity.startService(bookmarksSyncService);

                    activity.startActivity(intent);
                    activity.finish();

                } else {
                    InformativeDialog dialog = new InformativeDialog(result.getMessageId());
                    dialog.show(fragmentManager, "");
                    // Four codes trigger the reset here. EMPTY_EMAIL is not among them, since this
                    // task never produces it.
                    if (result.getMessageId().equals(MessagesEnum.SERVER_ERROR_1.getCode())
                            || result.getMessageId().equals(MessagesEnum.SERVER_ERROR_2.getCode())
                            || result.getMessageId().equals(MessagesEnum.SERVER_ERROR_3.getCode()) || result.getMessageId().equals(MessagesEnum.EXCEPTION_ERROR.getCode())) {

                        // Revocation is started before preferences are cleared and the activity is
                        // finished. Its result arrives asynchronously, so the callback can run
                        // after this activity has finished.
                        revokeGPlusAccess();

                        Toast.makeText(activity, activity.getString(R.string.message_server_error), Toast.LENGTH_SHORT).show();
                        Utility.cleanPreferences(activity);
                        Intent intentActivity = new Intent(activity, RootActivity.class);
                        activity.startActivity(intentActivity);
                        activity.finish();
                    }
                }
            } else {

                InformativeDialog dialog = new InformativeDialog(MessagesEnum.SERVER_ERROR_1.getCode());
                dialog.show(fragmentManager, "");
            }

        }
    }

    private void revokeGPlusAccess() {
        // When the client is not connected, nothing is cleared or revoked and the method returns
        // without any message.
        if (googleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            // clearDefaultAccount drops the remembered account choice. revokeAccessAndDisconnect
            // then withdraws the granted access and disconnects the client.
            Plus.AccountApi.revokeAccessAndDisconnect(googleApiClient)
                    .setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                        @Override
                        public void onResult(com.google.android.gms.common.api.Status s) {
                            // Reconnects the same client once revocation completes, whatever the
                            // returned Status, so the shared GoogleApiClient is connected again.
                            googleApiClient.connect();
                        }
                    });
        }

    }
}
