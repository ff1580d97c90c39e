package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The first-run download shows its progress on the screen's bar and text and, when done, moves
 * the route on to the main screen. With no server here the download itself stops at the
 * connection check, so its progress and end are handed to the screen's task directly.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializationActivityTest {

    @Test
    public void showsTheProgressAndOpensTheMainScreenWhenDone() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An installed app is signed; Robolectric installs this one without a certificate.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("00")};
        InitializationActivity activity = Robolectric.buildActivity(InitializationActivity.class).setup().get();
        Object task = ReflectionHelpers.getField(activity, "initializeAsyncTask");

        ReflectionHelpers.callInstanceMethod(task, "onProgressUpdate", ClassParameter.from(Double[].class, new Double[]{50d}));
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progressBarActivityInitialization)).getProgress());
        assertEquals("50%", ((TextView) activity.findViewById(R.id.textViewActivityInitializationPercent)).getText().toString());

        CoreModel done = new CoreModel();
        done.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
        ReflectionHelpers.callInstanceMethod(task, "onPostExecute", ClassParameter.from(CoreModel.class, done));
        assertEquals(activity.getString(R.string._ROOTING_MAIN_ACTIVITY),
                Utility.getSharedPreferences(activity).getString(activity.getString(R.string._SP_ROOTING_ACTIVITY), null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
