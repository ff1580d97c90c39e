/*
 * Robolectric tests send the GCM receive broadcast, follow the receiver's forward into
 * GCMIntentService, and then run the PushCategoryService it starts. setUp signs the app and stores
 * channel 1 with categories 5 and 7, both followed, so each push test starts from the same list.
 * deliverPush chains the steps and polls for the final started service, because GCMIntentService
 * hands the message on from another thread. The tests then check the stored categories and sync
 * flags, and one test checks the notification NotificationOperations posts.
 */
package com.bellarel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.bellarel.InstalledApp;
import com.bellarel.activities.MaterialPostActivity;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NotificationOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages from the GCM broadcast through GCMIntentService to PushCategoryService, and the
 * notification a post push shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The action of the push broadcast the manifest's receiver listens for.
     */
    private static final String GCM_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /**
     * Channel 1 with categories 5 and 7, both followed.
     */
    private static final String INTERESTS = "{\"chanId\":1,\"catList\":[{\"chanId\":1,\"catId\":5,\"checked\":true},"
            + "{\"chanId\":1,\"catId\":7,\"checked\":true}]}";

    private Application context;
    private SharedPreferences preferences;
    private ChannelsOperations channelsOperations;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The same preferences the push services read and write.
        preferences = Utility.getSharedPreferences(context);
        InstalledApp.sign();
        channelsOperations = new ChannelsOperations(context);
        // Stored before each test, so both category pushes start from the list [5, 7].
        channelsOperations.saveChannelCategories(
                new ObjectConverter<CategoryDAOList>().getClassObject(INTERESTS, CategoryDAOList.class));
    }

    @Test
    public void categoryRemovePushRemovesTheCategoryFromTheStoredList() throws Exception {
        signIn();
        // The categoryList map is keyed by category id; with title 2004 the push removes category
        // 5.
        Intent pushService = deliverPush("2004", "{\"categoryList\":{\"5\":1}}");
        Robolectric.buildIntentService(PushCategoryService.class, pushService).create().handleIntent();

        // Only category 7 remains stored.
        assertEquals(list(7), catIds(channelsOperations.loadAllCategories(1)));
        // The test expects the channel sync status to be reset to 0 and the push sync status to be
        // set to 1.
        assertEquals(0, preferences.getInt(context.getString(R.string._SP_CHANNEL_SYNC_STATUS), -1));
        assertEquals(1, preferences.getInt(context.getString(R.string._SP_PUSH_CIL_SYNC_STATUS), -1));
    }

    @Test
    public void categoryAddPushEndsOnTheNetworkPathAndKeepsTheList() throws Exception {
        signIn();
        String message = "{\"categoryList\":{\"9\":1}}";
        // Category 9 is not stored; with title 2003 the push goes to the network, which does not
        // answer here.
        Intent pushService = deliverPush("2003", message);
        Robolectric.buildIntentService(PushCategoryService.class, pushService).create().handleIntent();

        assertEquals(list(5, 7), catIds(channelsOperations.loadAllCategories(1)));
        // The raw push message is kept under _SP_PUSH_CATEGORY_ID_LIST while the stored list stays
        // unchanged.
        assertEquals(message, preferences.getString(context.getString(R.string._SP_PUSH_CATEGORY_ID_LIST), null));
        assertEquals(0, preferences.getInt(context.getString(R.string._SP_PUSH_CIL_SYNC_STATUS), -1));
    }

    @Test
    public void pushWithNoStoredTokenIsDropped() {
        // No token is stored, so the receiver starts no service.
        broadcast("2004", "{\"categoryList\":{\"5\":1}}");

        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void notificationOpensTheGivenActivityWithTheBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string._B_SELECTED_POST_ITEM), "post");

        // The notification is posted under id 42, the id it is read back with.
        NotificationOperations.sendNotification(context, 42L, "New post", "Bridge opens", R.drawable.push_icon,
                null, MaterialPostActivity.class, bundle);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(42);
        assertNotNull(notification);
        assertEquals("New post", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Bridge opens", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent of the notification's PendingIntent shows the screen a tap opens and
        // the extras it carries.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MaterialPostActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("post", tap.getStringExtra(context.getString(R.string._B_SELECTED_POST_ITEM)));
    }

    private void signIn() {
        // The token's value is not checked; only its presence matters.
        preferences.edit().putString(context.getString(R.string._SP_TOKEN), "token").commit();
    }

    /**
     * GCM's broadcast as Play services sends it, to the receiver the manifest declares.
     */
    private void broadcast(String title, String message) {
        Intent push = new Intent(GCM_RECEIVE);
        // The package name as a category makes the broadcast match this app's receiver.
        push.addCategory(context.getPackageName());
        push.putExtra(GCMIntentService.TITLE, title);
        push.putExtra(GCMIntentService.MESSAGE, message);
        context.sendOrderedBroadcast(push, null);
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The receiver forwards the broadcast to GCMIntentService, whose stand-in base hands the message
     * on from its own thread; returns the intent GCMIntentService starts.
     */
    private Intent deliverPush(String title, String message) throws InterruptedException {
        broadcast(title, message);
        Intent forwarded = shadowOf(context).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), forwarded.getComponent().getClassName());

        // Start flags 0 and start id 1; the started service hands the message on from another
        // thread.
        Robolectric.buildService(GCMIntentService.class, forwarded).create().startCommand(0, 1);
        // Polls up to 500 times at 10 ms, about 5 s, without consuming the intent; the next line
        // then takes it.
        for (int i = 0; i < 500 && shadowOf(context).peekNextStartedService() == null; i++) {
            Thread.sleep(10);
        }
        Intent pushService = shadowOf(context).getNextStartedService();
        assertEquals(PushCategoryService.class.getName(), pushService.getComponent().getClassName());
        // The push title is passed on as the started intent's action.
        assertEquals(title, pushService.getAction());
        return pushService;
    }

    private static List<Integer> list(Integer... ids) {
        List<Integer> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add(id);
        }
        return list;
    }

    /**
     * Keeps the stored order, so the assertions also check the order of the ids.
     */
    private static List<Integer> catIds(CategoryDAOList categoryDAOList) {
        List<Integer> ids = new ArrayList<>();
        for (CategoryDAO categoryDAO : categoryDAOList.getCatList()) {
            ids.add(categoryDAO.getCatId());
        }
        return ids;
    }
}
