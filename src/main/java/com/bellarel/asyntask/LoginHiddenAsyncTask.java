/*
 * Performs a background login through NetworkOperations.loginHidden. On success it stores the
 * returned core id as the user id, sets the routing target to the initialization screen, writes
 * the logged-in flag as false and opens InitializationActivity. A failure code is shown in an
 * InformativeDialog, and a null result or missing code is shown as SERVER_ERROR_1, without leaving
 * the screen.
 */
package com.bellarel.asyntask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import com.bellarel.activities.InitializationActivity;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.fragments.InformativeDialog;
import com.bellarel.fragments.LoadingDialog;
import com.bellarel.models.LoginModel;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

public class LoginHiddenAsyncTask extends AsyncTask<LoginModel, Integer, LoginModel> {

    private Activity activity;
    private FragmentManager fragmentManager;
    private LoadingDialog dialog;

    public LoginHiddenAsyncTask(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected LoginModel doInBackground(LoginModel... params) {
        NetworkOperations networkOperations = new NetworkOperations(activity);
        // Only the first LoginModel passed to execute is sent.
        return networkOperations.loginHidden(params[0]);
    }

    @Override
    protected void onPostExecute(LoginModel result) {
        super.onPostExecute(result);

        // A cancelled task leaves the screen as it is: no dialog is dismissed or shown and no
        // navigation happens.
        if (!isCancelled()) {

            if (dialog != null) {
                dialog.dismiss();
            }


            if (result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                    Intent intent = new Intent(activity, InitializationActivity.class);
                    SharedPreferences sharedPreferences = Utility.getSharedPreferences(activity);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The core id from the server response becomes the stored user id.
                    editor.putInt(activity.getResources().getString(R.string._SP_USER_ID), result.getCoreId());
                    editor.putString(activity.getResources().getString(R.string._SP_ROOTING_ACTIVITY), activity.getResources().getString(R.string._ROOTING_INITIALIZATION_ACTIVITY));
                    // Written as false here, whereas the social login tasks write true.
                    editor.putBoolean(activity.getResources().getString(R.string._SP_IS_USER_LOGED_IN), false);
                    // commit is synchronous, so the id and routing target are stored before
                    // InitializationActivity is started.
                    editor.commit();

                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // No failure code clears preferences or navigates away; showing the dialog is
                    // the only response.
                    InformativeDialog dialog = new InformativeDialog(result.getMessageId());
                    dialog.show(fragmentManager, "");

                }
            } else {
                InformativeDialog dialog = new InformativeDialog(MessagesEnum.SERVER_ERROR_1.getCode());
                dialog.show(fragmentManager, "");
            }
        }
    }
}
