/*
 * Covers the rows of SettingsActivity: the cover image switch, the language and region dialogs,
 * synchronize, share, rate and about. setUp runs AsyncTask work inline and signs the app in
 * through InstalledApp.sign, and each test then builds the activity with
 * Robolectric.setupActivity. Most tests click a row and then read the dialog it opened via
 * ShadowDialog, the intent or service it started, or the preferences and Utility values it
 * changed. The language test installs a SecurityManager to stop the System.exit at the end of that
 * path, and sets it back to null in finally.
 */
package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellarel.InstalledApp;
import com.bellarel.adapters.ChannelFeedAdapter;
import com.bellarel.asyntask.SynchronizeAsyncTask;
import com.bellarel.enums.FeedsRowType;
import com.bellarel.enums.LanguageCodeEnum;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.PreferenceOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.RegionSynService;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * The settings screen, opened with no extras as MainActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * A single post that has an image name, so the feed adapter can pick the row type that shows
     * both image and text.
     */
    private static final String POST_WITH_COVER = "{\"postList\":[{\"id\":1,\"title\":\"Bridge\",\"imgName\":\"bridge.png\"}]}";
    /**
     * Two regions, where region 1 is the one the region dialog is expected to show as checked.
     */
    private static final String REGIONS = "{\"regionDAOs\":[{\"region\":1,\"name\":\"Baku\"},{\"region\":2,\"name\":\"Ganja\"}]}";

    private Application context;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // Inline AsyncTask execution makes tasks started by a click finish inside performClick.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        preferences = Utility.getSharedPreferences(context);
        InstalledApp.sign();
    }

    @Test
    public void turningCoverImagesOffGivesTheFeedTextRows() throws Exception {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // The adapter is created before the switch is flipped and reused afterwards, so the change
        // must show up without rebuilding it.
        ChannelFeedAdapter adapter = new ChannelFeedAdapter(activity,
                new ObjectConverter<PostModelArrayList>().getClassObject(POST_WITH_COVER, PostModelArrayList.class).getPostList());
        assertEquals(FeedsRowType.VIEW_TYPE_BOTH.getId(), adapter.getItemViewType(0));

        activity.findViewById(R.id.switchSettingsChangeShowPostCoverImages).performClick();

        // The default of true makes the check fail if the switch never wrote the key.
        assertFalse(preferences.getBoolean(context.getString(R.string._SP_SHOW_IMAGE), true));
        assertEquals(FeedsRowType.VIEW_TYPE_TEXT.getId(), adapter.getItemViewType(0));
    }

    @Test
    public void languageChangeStoresItAndRestartsFromRoot() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.complexViewSettingsChangeSysLang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The spinner is selected by Russian's position in the language list, which is also what
        // the stored system language number is derived from.
        int russian = LanguageCodeEnum.getLangAsList().indexOf("ru");
        ((Spinner) dialog.findViewById(R.id.spinnerLanguages)).setSelection(russian);

        // The OK path ends in System.exit, which is stopped here after the restart has begun.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here turns the exit into an exception, carrying the status, that the
                // test can catch.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.findViewById(R.id.buttonDialogConfirmOK).performClick();
            // Reaching this line means the OK path returned without calling System.exit.
            fail("System.exit was not reached");
        } catch (SecurityException e) {
            // The OK path exits with status -1.
            assertEquals("exit -1", e.getMessage());
        } finally {
            // Removing the manager in finally keeps it from affecting later tests, even when an
            // assertion fails.
            System.setSecurityManager(null);
        }

        assertEquals("ru", preferences.getString(context.getString(R.string._SP_SYS_LANG), null));
        // The stored system language is the list index plus one, so index 0 never maps to 0.
        assertEquals(russian + 1, Utility.getDefaultSystemLang(context));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the task, so the old screens do not remain under the new root screen.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void regionChangeGoesToRegionSynServiceWhichKeepsTheOldRegionOffline() throws Exception {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        new PreferenceOperations(activity).setRegionDAOList(
                new ObjectConverter<RegionDAOList>().getClassObject(REGIONS, RegionDAOList.class));
        activity.findViewById(R.id.complexViewSettingsChangeRegion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup regions = (RadioGroup) dialog.findViewById(R.id.radioGroupRegions);
        assertEquals(2, regions.getChildCount());
        // The checked id equals region 1, so the radio button ids are the region numbers
        // themselves.
        assertEquals(1, regions.getCheckedRadioButtonId());

        // findViewById(2) finds Ganja's button by its region number.
        regions.findViewById(2).performClick();
        dialog.findViewById(R.id.buttonDialogConfirmOK).performClick();

        assertFalse(dialog.isShowing());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegionSynService.class.getName(), service.getComponent().getClassName());
        assertEquals(2, service.getIntExtra(context.getString(R.string._B_ID), 0));

        // The service is run on the exact intent the activity started, so it sees the region extra
        // as sent.
        RegionSynService regionSyn = Robolectric.buildIntentService(RegionSynService.class, service).create().handleIntent().get();

        // Stopping is left to the IntentService, so a region chosen again at once is still sent.
        assertFalse(shadowOf(regionSyn).isStoppedBySelf());
        // Offline, no location is written, and the default region stays at 1.
        assertFalse(preferences.contains(context.getString(R.string._SP_LOCATION)));
        assertEquals(1, Utility.getDefaultRegion(context));
    }

    @Test
    public void regionDialogWithNoRegionChosenShowsItsMessage() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.complexViewSettingsChangeRegion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // OK is pressed with no region picked.
        dialog.findViewById(R.id.buttonDialogConfirmOK).performClick();

        // The empty choice is answered with a toast, while the dialog stays open and no service
        // starts.
        assertEquals(context.getString(R.string.message_error_no_lang_choosen), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void synchronizeShowsTheProgressUntilTheTaskEnds() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        View progressBar = activity.findViewById(R.id.progressBarSettingsSynchronize);
        // The progress bar starts hidden and appears only while a sync is running.
        assertEquals(View.GONE, progressBar.getVisibility());

        activity.findViewById(R.id.complexViewSettingsSynchronize).performClick();

        // The static flag is checked right after the click, before any main looper work has run.
        assertTrue(SynchronizeAsyncTask.isStartedSync());
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        // Idling delivers the task's end on the main looper, which clears the flag and hides the
        // bar again.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SynchronizeAsyncTask.isStartedSync());
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void shareOffersTheAppTextThroughAChooser() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        activity.findViewById(R.id.complexViewSettingsShareApp).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(context.getString(R.string.text_view_settings_share_intent_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // The subject comes from the widgets module's app_name resource, not from this package's
        // resources.
        assertEquals(context.getString(com.bellarel.widgets.R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStorePageOfThisApp() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);

        activity.findViewById(R.id.complexViewSettingsRateApp).performClick();

        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store link is built from this app's own package name.
        assertEquals("market://details?id=" + context.getPackageName(), market.getDataString());
    }

    @Test
    public void aboutShowsTheDefaultThenTheStoredTextWhenTheServerCannotBeReached() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.findViewById(R.id.complexViewSettingsApplicationInfo).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());

        // Before anything is stored, the screen falls back to the bundled default about text.
        assertEquals(context.getString(R.string.text_about_activity_info), aboutText(about));

        Utility.setAboutInfo(context, "Stored about text");
        // Once the about text is stored, a fresh screen shows it instead of the default.
        assertEquals("Stored about text", aboutText(about));
    }

    private String aboutText(Intent about) {
        // A new activity is built on each call so the text is read again at creation, and idling
        // lets the unreachable request end and the fallback be shown.
        AboutAppActivity activity = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.textViewAboutAppInfo)).getText().toString();
    }
}
