package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The first-run download shows its progress on the screen's bar and text and, when done, moves
 * the route on to the main screen. The internet check passes here, as on a device online; the
 * server still cannot be reached, so each channel's request ends on the app's error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InitializationActivityTest.ShadowInternetCheck.class, instrumentedPackages = "com.bellarel.operations")
public class InitializationActivityTest {

    /** Answers the app's internet check as a device online does. */
    @Implements(Utility.class)
    public static class ShadowInternetCheck {

        @Implementation
        public static boolean isInternetAvailable() {
            return true;
        }
    }

    @Test
    public void progressReaches100PercentAndTheMainScreenOpens() {
        MainTestData.reset();
        InitializationActivity activity = Robolectric.buildActivity(InitializationActivity.class).setup().get();
        MainTestData.idle();

        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBarActivityInitialization)).getProgress());
        assertEquals("100%", ((TextView) activity.findViewById(R.id.textViewActivityInitializationPercent)).getText().toString());
        assertEquals(activity.getString(R.string._ROOTING_MAIN_ACTIVITY),
                Utility.getSharedPreferences(activity).getString(activity.getString(R.string._SP_ROOTING_ACTIVITY), null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
