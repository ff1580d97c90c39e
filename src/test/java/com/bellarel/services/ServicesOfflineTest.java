/*
 * Runs the app's background IntentServices under Robolectric and checks what each leaves in the
 * shared preferences, the ChannelsOperations store and the toast queue. setUp builds a
 * ChannelsOperations on the application context, and each test uses it both to seed data before a
 * service runs and to read that data back afterwards. Every service is run synchronously with
 * create().handleIntent(), so its work is finished by the time the assertions run.
 */
package com.bellarel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bellarel.InstalledApp;
import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.models.PostModel;
import com.bellarel.models.dao.AuthorDAO;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.dao.brands.SelectedBrandDAO;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/**
 * What each background service leaves stored when the server can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesOfflineTest {

    /**
     * Channel 1 with one checked category, id 5; the first test expects catId 5 back from
     * loadAllCategories(1), so changing either id means changing that assertion too.
     */
    private static final String INTERESTS = "{\"chanId\":1,\"catList\":[{\"chanId\":1,\"catId\":5,\"checked\":true}]}";

    private Application context;
    private SharedPreferences preferences;
    private ChannelsOperations channelsOperations;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        preferences = Utility.getSharedPreferences(context);
        InstalledApp.sign();
        channelsOperations = new ChannelsOperations(context);
    }

    @Test
    public void synchronizeServiceKeepsTheChannelsAndStoresNoSyncVersion() throws Exception {
        storeInterests();

        Robolectric.buildIntentService(SynchronizeService.class, new Intent(context, SynchronizeService.class))
                .create().handleIntent();

        // The key is looked up by its literal name, so this assertion only holds while the service
        // uses exactly that name.
        assertFalse(preferences.contains("spSyncVersion"));
        // 5 is the category id from INTERESTS, so the channel list stored before the run is still
        // there afterwards.
        assertEquals(5, (int) channelsOperations.loadAllCategories(1).getCatList().get(0).getCatId());
    }

    @Test
    public void categoriesSyncServiceLeavesTheChannelsUnsynchronized() throws Exception {
        storeInterests();
        // An empty author list is stored for category 5, the category storeInterests has just
        // seeded.
        channelsOperations.saveAuthors(5, new AuthorDAOList(5, new ArrayList<AuthorDAO>()));
        // setupActivity takes the activity through create, start and resume, and its shadow
        // records the service that the sync check starts from it.
        Activity activity = Robolectric.setupActivity(Activity.class);
        Utility.checkChannelsSynchronized(preferences, activity);
        Intent service = shadowOf(activity).getNextStartedService();
        // The started intent is handed to the service unchanged, extras included, so the service
        // gets what the check sent.
        assertEquals(CategoriesSyncService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildIntentService(CategoriesSyncService.class, service).create().handleIntent();

        // The default of -1 marks a missing key, so reading 0 shows the service wrote a status of
        // 0 rather than leaving the key unset.
        assertEquals(0, preferences.getInt(context.getString(R.string._SP_CHANNEL_SYNC_STATUS), -1));
    }

    @Test
    public void bookmarksSyncServiceKeepsTheLocalBookmarksAndShowsNothing() throws Exception {
        // Only id and title are set; 101 is the id that both stores are later asserted to hold.
        PostModel post = new ObjectConverter<PostModel>().getClassObject("{\"id\":101,\"title\":\"Bridge\"}", PostModel.class);
        channelsOperations.saveBookmark(post);
        channelsOperations.saveBookmarked(new ArrayList<>(Collections.singletonList(101)));

        // After a login the service pulls the server's list; after a bookmark it sends the local one.
        Robolectric.buildIntentService(BookmarksSyncService.class, new Intent(context, BookmarksSyncService.class))
                .create().handleIntent();
        Intent send = new Intent(context, BookmarksSyncService.class);
        send.putExtra(context.getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK), true);
        Robolectric.buildIntentService(BookmarksSyncService.class, send).create().handleIntent();

        // Both still hold exactly 101 after the pull and the send, so neither run replaced or
        // emptied the local bookmarks.
        assertEquals(Collections.singletonList(101), channelsOperations.getBookmarkedChannelFeed().getPostIdList());
        assertEquals(Collections.singletonList(101), channelsOperations.getBookmarks());
        // getLatestToast gives null here because no toast was shown during this test.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void uploadOnlyServicesEndWithoutStoringAnything() {
        PostActionModel action = new PostActionModel();
        action.setActionType(PostActionTypeEnum.IMPRESSION.getId());
        action.setPostId(101);
        PostActionModelArrayList actions = new PostActionModelArrayList();
        actions.setPostActionList(new ArrayList<>(Collections.singletonList(action)));
        Intent sendAction = new Intent(context, SendActionToServerService.class);
        sendAction.putExtra(context.getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE), actions);

        SelectedBrandDAO brand = new SelectedBrandDAO();
        brand.setId(3);
        Intent sendBrand = new Intent(context, SendBrandService.class);
        // DELETE_ALL travels as the intent action, and the brand, id 3, travels under its class's
        // simple name as the extra key.
        sendBrand.setAction(SendBrandService.DELETE_ALL);
        sendBrand.putExtra(SelectedBrandDAO.class.getSimpleName(), brand);

        Intent feeling = new Intent(context, FeelingSender.class);
        feeling.putExtra(context.getString(R.string._B_SELECTED_POST_FEELING_ID), 2);
        feeling.putExtra(context.getString(R.string._B_SELECTED_POST_FEELING_POST_ID), 101);

        // get() hands back the service instance so that its shadow can report below whether it
        // stopped itself; the brand service is not asked.
        SendActionToServerService actionSender = Robolectric.buildIntentService(SendActionToServerService.class, sendAction)
                .create().handleIntent().get();
        Robolectric.buildIntentService(SendBrandService.class, sendBrand).create().handleIntent();
        FeelingSender feelingSender = Robolectric.buildIntentService(FeelingSender.class, feeling).create().handleIntent().get();

        assertTrue(preferences.getAll().isEmpty());
        // Stopping is left to the IntentService, so intents queued behind these are still handled.
        assertFalse(shadowOf(actionSender).isStoppedBySelf());
        assertFalse(shadowOf(feelingSender).isStoppedBySelf());
    }

    /**
     * Parses INTERESTS into a CategoryDAOList and stores it, giving the channel and category that
     * the first two tests read back.
     */
    private void storeInterests() throws Exception {
        channelsOperations.saveChannelCategories(
                new ObjectConverter<CategoryDAOList>().getClassObject(INTERESTS, CategoryDAOList.class));
    }
}
