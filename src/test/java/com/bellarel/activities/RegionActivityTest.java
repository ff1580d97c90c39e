/*
 * Tests RegionActivity, which is built fully in setUp, and then idles the main looper so that its
 * region request starts and, with no network, ends in an error dialog. The success cases bypass
 * the network: they call onPostExecute on the activity's private regionsAsyncTask field through
 * reflection, passing a reply parsed from JSON. The tests then read the stored region list through
 * PreferenceOperations, along with the adapter's row count, the saved route and the intents the
 * Next button starts.
 */
package com.bellarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bellarel.enums.MessagesEnum;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;

/**
 * The region choice after a social sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionActivityTest {

    private RegionActivity activity;

    @Before
    public void setUp() {
        MainTestData.reset();
        activity = Robolectric.buildActivity(RegionActivity.class).setup().get();
        // Idling the looper lets the region request finish in setUp, so the error dialog already
        // exists when the first test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheRequestErrorOffline() {
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewInformativeMessage)).getText().toString();
        // The failed request may end in either message, so both are accepted, and the assertion
        // reports the shown text if neither matches.
        assertTrue(message, message.equals(activity.getString(R.string.message_internet_connection_problem))
                || message.equals(activity.getString(R.string.message_exception)));
    }

    @Test
    public void storesTheLoadedRegionsAndMovesTheRouteOnWithTheDefaultRegion() throws IOException {
        // The reply lists region 2 before region 1, so the test can see whether the default region
        // is moved to the front.
        RegionDAOList reply = new ObjectConverter<RegionDAOList>().getClassObject("{\"messageId\":" + MessagesEnum.SUCCESSFUL.getCode()
                + ",\"regionDAOs\":[{\"region\":2,\"name\":\"Ganja\"},{\"region\":1,\"name\":\"Baku\"}]}", RegionDAOList.class);
        // Reflection reaches the private task by its field name "regionsAsyncTask", so renaming
        // that field breaks these tests.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(activity, "regionsAsyncTask"), "onPostExecute",
                ClassParameter.from(RegionDAOList.class, reply));

        // Baku, region 1, is stored first even though it arrived second.
        assertEquals("Baku", new PreferenceOperations(activity).getRegionDAOList().getRegionDAOs().get(0).getName());

        activity.findViewById(R.id.buttonActivityRegionNext).performClick();
        // Pressing Next saves the initialization route first, so a relaunch from the root screen
        // resumes there.
        assertEquals(activity.getString(R.string._ROOTING_INITIALIZATION_ACTIVITY),
                Utility.getSharedPreferences(activity).getString(activity.getString(R.string._SP_ROOTING_ACTIVITY), null));
        assertEquals(InitializationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(RegionSynService.class.getName(), service.getComponent().getClassName());
        // The default region 1 is sent to RegionSynService, and the fallback of 0 makes a missing
        // extra fail.
        assertEquals(1, service.getIntExtra(activity.getString(R.string._B_ID), 0));
    }

    @Test
    public void regionsWithoutTheDefaultOneAreShownWithNoBlankRow() throws IOException {
        RegionDAOList reply = new ObjectConverter<RegionDAOList>().getClassObject("{\"messageId\":" + MessagesEnum.SUCCESSFUL.getCode()
                + ",\"regionDAOs\":[{\"region\":2,\"name\":\"Ganja\"},{\"region\":3,\"name\":\"Sumgait\"}]}", RegionDAOList.class);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(activity, "regionsAsyncTask"), "onPostExecute",
                ClassParameter.from(RegionDAOList.class, reply));

        // Two regions give exactly two rows, so no empty row is added for the absent default
        // region.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerViewActivityRegion)).getAdapter().getItemCount());
        // With no region 1 present, the stored list keeps the reply's order, with Ganja first.
        assertEquals("Ganja", new PreferenceOperations(activity).getRegionDAOList().getRegionDAOs().get(0).getName());
    }
}
