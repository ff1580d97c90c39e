/*
 * Checks RootActivity's routing, one route at a time in a single loop. Each round writes a saved
 * route value, or none, to the shared preferences and builds a fresh RootActivity. It then asserts
 * which activity that RootActivity starts, that it finishes itself, and that it starts
 * RegistrationIntentService. AsyncTask work is made to run on the calling thread, so the looper
 * idle after setup covers all of it.
 */
package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bellarel.operations.Utility;
import com.bellarel.services.RegistrationIntentService;
import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The launcher opens the screen of the saved route, with no saved route the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {

    @Test
    public void opensTheScreenOfTheSavedRoute() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Each row pairs a saved route with the screen expected. The start route, the
        // request-from-root value and no route at all all lead to the login screen.
        Object[][] routes = {
                {null, LoginActivity.class},
                {app.getString(R.string._ROOTING_START_ACTIVITY), LoginActivity.class},
                {app.getString(R.string._REQUEST_FROM_ROOT), LoginActivity.class},
                {app.getString(R.string._ROOTING_MAIN_ACTIVITY), MainActivity.class},
                {app.getString(R.string._ROOTING_LANGUAGE_ACTIVITY), RegionActivity.class},
                {app.getString(R.string._ROOTING_INITIALIZATION_ACTIVITY), InitializationActivity.class}};
        for (Object[] route : routes) {
            // Putting null removes the key, which gives the no-saved-route case. commit writes
            // synchronously, so the new activity reads the value just set.
            Utility.getSharedPreferences(app).edit().putString(app.getString(R.string._SP_ROOTING_ACTIVITY), (String) route[0]).commit();

            RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // The route is the failure message, and String.valueOf turns the no-route case into
            // "null".
            assertEquals(String.valueOf(route[0]), ((Class<?>) route[1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertEquals(RegistrationIntentService.class.getName(),
                    shadowOf(activity).getNextStartedService().getComponent().getClassName());
            // Started services are cleared so that the next round checks only the service its own
            // activity starts.
            shadowOf(activity).clearStartedServices();
        }
    }
}
