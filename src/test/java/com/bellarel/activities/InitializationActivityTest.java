package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellarel.base.BaseAsyncTask;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

    /**
     * Answers the category requests as a server might: channel 2 with success but no category
     * list, the others with an error status, which gives no reply at all.
     */
    @Implements(NetworkOperations.class)
    public static class ShadowCategoryReplies {

        @Implementation
        public CategoryDAOList getAllCategoriesByChannelID(BaseAsyncTask task, CoreModel model) throws IOException {
            return model.getChanId() == 2 ? new ObjectConverter<CategoryDAOList>().getClassObject("{\"messageId\":1}", CategoryDAOList.class) : null;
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

    @Test
    @Config(shadows = ShadowCategoryReplies.class)
    public void repliesWithoutCategoriesShowOneServerErrorAndTheMainScreenStillOpens() throws InterruptedException {
        MainTestData.reset();
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        InitializationActivity activity = Robolectric.buildActivity(InitializationActivity.class).setup().get();
        background.shutdown();
        background.awaitTermination(30, TimeUnit.SECONDS);
        MainTestData.idle();

        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.message_server_error), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
