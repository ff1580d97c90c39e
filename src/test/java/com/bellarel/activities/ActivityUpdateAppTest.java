/*
 * Builds ActivityUpdateApp with the extra it expects, the version "2.0", then checks the version
 * line and the update button's intent. The expected text is built from the same format resource,
 * so the test follows that resource's wording and checks only where the version is filled in.
 */
package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update screen as RootActivity opens it, with the new version as its extra.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUpdateAppTest {

    @Test
    public void showsTheGivenVersionAndOpensTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The extra's key is a string resource, so the test and the activity read the same key.
        Intent intent = new Intent(app, ActivityUpdateApp.class).putExtra(app.getString(R.string._APP_VERSION), "2.0");
        ActivityUpdateApp activity = Robolectric.buildActivity(ActivityUpdateApp.class, intent).setup().get();

        assertEquals(String.format(app.getString(R.string.textViewActivityUpdateAppVersion), "2.0"),
                ((TextView) activity.findViewById(R.id.textViewActivityUpdateAppVersion)).getText().toString());

        // Robolectric records the started intent instead of resolving it, so no store app has to
        // be present.
        activity.findViewById(R.id.buttonActivityUpdateAction).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }
}
