/*
 * One Robolectric test follows a guest from a channel screen's sign-in link, through the sign-in
 * dialog, into RootActivity and on to LoginActivity. The saved route is set to the main screen
 * first, so the test checks that RootActivity still goes to sign-in.
 */
package com.bellarel.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bellarel.activities.LoginActivity;
import com.bellarel.activities.RootActivity;
import com.bellarel.activities.channels.CategoriesType1Activity;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A guest taps the sign-in link of a channel screen; the dialog's sign-in button leads through
 * RootActivity to the sign-in screen, although the saved route was the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {

    @Test
    public void signInLeadsToTheSignInScreen() {
        // AsyncTask work runs at once on the calling thread, so no executor needs draining in this
        // test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // The stored route names the main screen, which RootActivity must not follow here.
        Utility.getSharedPreferences(app).edit()
                .putString(app.getString(R.string._SP_ROOTING_ACTIVITY), app.getString(R.string._ROOTING_MAIN_ACTIVITY)).commit();
        // No sign-in flag is stored, so the screen shows the guest sign-in link.
        Intent intent = new Intent(app, CategoriesType1Activity.class).putExtra(app.getString(R.string._B_CHANNEL_ID), 1);
        CategoriesType1Activity categories = Robolectric.buildActivity(CategoriesType1Activity.class, intent).setup().get();

        categories.findViewById(R.id.textViewActivityCategoriesLogIn).performClick();
        // Idling lets the dialog fragment show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent root = shadowOf(categories).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), root.getComponent().getClassName());
        // RootActivity is built from the intent the dialog started, and then its own next started
        // activity is checked.
        RootActivity rootActivity = Robolectric.buildActivity(RootActivity.class, root).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(rootActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
