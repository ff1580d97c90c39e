/*
 * Completes a Facebook-based sign-in in the background. It first looks up the social profile photo
 * URL for the given user id, then sends the LoginModel to the server unless the model has no
 * email. On the UI thread the result's message code picks the path. Success stores the routing
 * target, the logged-in flag, the token and the photo, starts the bookmarks sync service and opens
 * RegionActivity. A server, exception or empty-email code shows a dialog, clears preferences, logs
 * out of Facebook and returns to RootActivity. photoUrl is the state carried from the background
 * phase to the UI phase.
 */
package com.bellarel.asyntask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import com.facebook.login.LoginManager;
import com.bellarel.activities.RegionActivity;
import com.bellarel.activities.RootActivity;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.fragments.InformativeDialog;
import com.bellarel.models.LoginModel;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.BookmarksSyncService;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

public class FBLoginAsyncTask extends AsyncTask<LoginModel, Integer, LoginModel> {

    private Activity activity;
    private FragmentManager fragmentManager;
    private String socialUserId;
    private String photoUrl;

    public FBLoginAsyncTask(Activity activity, FragmentManager fragmentManager, String id) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.socialUserId = id;
    }

    @Override
    protected LoginModel doInBackground(LoginModel... params) {

        try {
            // A failed photo lookup only leaves photoUrl null. The login still goes ahead, and on
            // success the photo key is simply not written.
            photoUrl = Utility.loadSocialUProfile(socialUserId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LoginModel loginModel = params[0];
        // Without an email the server is not contacted. The model comes back with the EMPTY_EMAIL
        // code, which onPostExecute treats as a reason to reset the session.
        if (loginModel.getEmail() != null) {
            NetworkOperations networkOperations = new NetworkOperations(activity);
            loginModel = networkOperations.login(loginModel);

        } else {
            loginModel.setMessageId(MessagesEnum.EMPTY_EMAIL.getCode());
        }

        return loginModel;
    }

    @Override
    protected void onPostExecute(LoginModel result) {
        super.onPostExecute(result);

        // A cancelled task does no UI work at all: no dialog, no preference writes, no navigation.
        if (!isCancelled()) {

            SharedPreferences.Editor editor;
            // A null result, or one with no message code, falls to the final else and is reported
            // as SERVER_ERROR_1 without leaving the screen.
            if (result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                    Intent intent = new Intent(activity, RegionActivity.class);
                    SharedPreferences sharedPreferences = Utility.getSharedPreferences(activity);
                    editor = sharedPreferences.edit();
                    editor.putString(activity.getResources().getString(R.string._SP_ROOTING_ACTIVITY), activity.getResources().getString(R.string._ROOTING_LANGUAGE_ACTIVITY));
                    editor.putBoolean(activity.getResources().getString(R.string._SP_IS_USER_LOGED_IN), true);
                    editor.putString(activity.getString(R.string._SP_TOKEN), result.getToken());

                    if (photoUrl != null) {
                        editor.putString(activity.getString(R.string._SP_USER_PROFILE_PHOTO), photoUrl);
                    }

                    // commit writes synchronously, so the values are stored before the next
                    // activity is launched below.
                    editor.commit();

                    //if user is login set up bookmarks sync service and start it
                    Intent bookmarksSyncService = new Intent(activity, BookmarksSyncService.class);
                    activity.startService(bookmarksSyncService);

                    activity.startActivity(intent);
                    // Finishing removes the login screen from the back stack once RegionActivity
                    // is started.
                    activity.finish();
                } else {

                    InformativeDialog dialog = new InformativeDialog(result.getMessageId());
                    dialog.show(fragmentManager, "");
                    // Only these five codes reset the session. For any other failure code the user
                    // stays on the current screen with just the dialog showing.
                    if (result.getMessageId().equals(MessagesEnum.SERVER_ERROR_1.getCode())
                            || result.getMessageId().equals(MessagesEnum.SERVER_ERROR_2.getCode())
                            || result.getMessageId().equals(MessagesEnum.SERVER_ERROR_3.getCode())|| result.getMessageId().equals(MessagesEnum.EXCEPTION_ERROR.getCode())
                            || result.getMessageId().equals(MessagesEnum.EMPTY_EMAIL.getCode())) {

                        logout();

                        Utility.cleanPreferences(activity);

                        // Besides the app preferences cleared above, this also signs out of the
                        // Facebook SDK login.
                        LoginManager.getInstance().logOut();
                        Intent intentActivity = new Intent(activity, RootActivity.class);
                        activity.startActivity(intentActivity);
                        activity.finish();
                    }
                }
            } else {

                logout();

                InformativeDialog dialog = new InformativeDialog(MessagesEnum.SERVER_ERROR_1.getCode());
                dialog.show(fragmentManager, "");
            }

        }
    }

    public void logout() {

    }
}
