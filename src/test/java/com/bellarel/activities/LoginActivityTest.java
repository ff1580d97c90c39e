/*
 * Drives LoginActivity's sign-in buttons and reads the message dialog that each one ends on.
 * Before each test, setUp resets the shared test state and builds a new activity.
 * clickAndReadDialog clicks a button and reads the latest dialog's message after the main looper
 * is drained. assertRequestFailed accepts either request-failure message, because which one
 * appears depends on how the request fails.
 */
package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each sign-in button runs its login task, which ends on its message here: the server's address
 * is hidden, so a request fails on the connection check (no internet) or as a server error.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Kept so a test can recreate the activity, as happens on a configuration change.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        MainTestData.reset();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    private String clickAndReadDialog(int buttonId) {
        activity.findViewById(buttonId).performClick();
        return readDialog();
    }

    private String readDialog() {
        // The login task posts its result to the main looper, so the dialog exists only after this
        // drain; before it, getLatestDialog would return an older dialog or null.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewInformativeMessage)).getText().toString();
    }

    private void assertRequestFailed(String message) {
        // The message is also the assertion's text, so a failure shows the wording that was
        // actually shown.
        assertTrue(message, message.equals(activity.getString(R.string.message_internet_connection_problem))
                || message.equals(activity.getString(R.string.message_server_error)));
    }

    @Test
    public void enteringWithoutAnAccountShowsTheRequestErrorAndStaysWhenTheScreenIsRecreated() {
        String message = clickAndReadDialog(R.id.buttonActivityLoginHidden);
        assertRequestFailed(message);
        // A failed request has to leave the screen open rather than finishing it.
        assertFalse(activity.isFinishing());

        // Rebuilds the activity; readDialog must then find the same message, which checks that the
        // dialog's text survives the rebuild.
        controller.recreate();
        assertEquals(message, readDialog());
    }

    @Test
    public void facebookSignInWithoutAnEmailShowsItsMessageAndStartsOver() {
        // A stale token is stored first, so the test can see that this path removes it.
        Utility.getSharedPreferences(activity).edit().putString(activity.getString(R.string._SP_TOKEN), "old").commit();

        assertEquals(activity.getString(R.string.message_missing_data_email), clickAndReadDialog(R.id.buttonActivityLoginFacebook));
        // The route is reset to the start screen, the token is gone, and RootActivity is launched
        // next.
        assertEquals(activity.getString(R.string._ROOTING_START_ACTIVITY),
                Utility.getSharedPreferences(activity).getString(activity.getString(R.string._SP_ROOTING_ACTIVITY), null));
        assertEquals(null, Utility.getSharedPreferences(activity).getString(activity.getString(R.string._SP_TOKEN), null));
        assertEquals(RootActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googlePlusSignInShowsTheRequestError() {
        assertRequestFailed(clickAndReadDialog(R.id.buttonActivityLoginGPlus));
    }
}
