/*
 * Builds an alert dialog over the activity passed to the constructor, and its sign-in listener
 * uses that same activity. Sign-in stores the route in shared preferences, then launches
 * RootActivity in a fresh task and finishes the caller. Cancel only closes the dialog.
 */
package com.bellarel.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.bellarel.activities.RootActivity;
import com.bellarel.base.BaseDialogFragment;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

/**
 * Asks a user who is not logged in to sign in. Its sign-in button restarts the app at RootActivity
 * with the route _REQUEST_FROM_ROOT, which opens LoginActivity.
 */
public class LoginDialogFragment extends BaseDialogFragment {

    /**
     * Held from the constructor rather than taken from getActivity(); the builder, the string
     * lookups and the restart all go through it.
     */
    private Activity activity;

    public LoginDialogFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.title_dialog_login);
        builder.setMessage(R.string.message_login_required);
        builder.setPositiveButton(R.string.button_login, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // commit() writes synchronously, so the route is on disk before RootActivity is
                // launched below.
                Utility.getSharedPreferences(activity).edit()
                        .putString(activity.getString(R.string._SP_ROOTING_ACTIVITY),
                                activity.getString(R.string._REQUEST_FROM_ROOT))
                        .commit();

                Intent intent = new Intent(activity, RootActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity of the current task, so back
                // cannot return to the screen that asked for login.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            }
        });
        // A null listener makes cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.button_cancel, null);
        return builder.create();
    }
}
