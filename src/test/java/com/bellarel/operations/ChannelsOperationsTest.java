/*
 * Each test writes through one ChannelsOperations instance and reads back through the same
 * instance, over shared preferences of the Robolectric application. The data is parsed from JSON
 * with ObjectConverter, so both the stored form and the app's JSON mapping are exercised.
 */
package com.bellarel.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellarel.models.ChannelModel;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.models.dao.CategoryDAOList;
import com.zennovex.mobilechannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;

/**
 * The stored lists that the screens read: the post cache, a channel's categories and the
 * bookmarks, each written and read back through ChannelsOperations.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsOperationsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ChannelsOperations channelsOperations = new ChannelsOperations(context);

    /**
     * JSON is parsed with the same converter the app uses.
     */
    private static <T> T parse(String json, Class<T> type) throws IOException {
        return new ObjectConverter<T>().getClassObject(json, type);
    }

    @Test
    public void cachedPostsComeBackAsStored() throws IOException {
        // The first post nests one channel holding category 12, which lets contains be checked on
        // the loaded copy.
        PostModelArrayList posts = parse("{\"messageId\":1,\"postList\":[{\"id\":5,\"title\":\"First\","
                + "\"channelList\":[{\"id\":1,\"catigoryList\":[{\"id\":12}]}]},{\"id\":6,\"title\":\"Second\"}]}",
                PostModelArrayList.class);

        channelsOperations.saveCachePostModels(posts);
        PostModelArrayList loaded = channelsOperations.loadCahcedPostModels();

        assertEquals(2, loaded.getPostList().size());
        assertEquals(Integer.valueOf(5), loaded.getPostList().get(0).getId());
        assertEquals("Second", loaded.getPostList().get(1).getTitle());
        ChannelModel channel = loaded.getPostList().get(0).getChannelList().get(0);
        // contains looks at the category ids inside the channel: 12 is there and 13 is not.
        assertTrue(channel.contains(12));
        assertFalse(channel.contains(13));
    }

    @Test
    public void savedCategoriesMergeIntoTheStoredListOnly() throws IOException {
        // The stored list for channel 1: 11 followed, 12 not.
        channelsOperations.saveChannelCategories(parse("{\"chanId\":1,\"catList\":["
                + "{\"chanId\":1,\"catId\":11,\"checked\":true},{\"chanId\":1,\"catId\":12,\"checked\":false}]}",
                CategoryDAOList.class));
        // Set to 1 so the 0 read at the end shows that saveCategories reset it.
        Utility.getSharedPreferences(context).edit().putInt(context.getString(R.string._SP_CHANNEL_SYNC_STATUS), 1).commit();

        // Brings 12 (unfollowed) and 99 (followed) for channel 1.
        channelsOperations.saveCategories(parse("{\"catList\":["
                + "{\"chanId\":1,\"catId\":12,\"checked\":false},{\"chanId\":1,\"catId\":99,\"checked\":true}]}",
                CategoryDAOList.class), 1);

        // Still 2 categories, so 99 is not added because it is not already stored.
        assertEquals(2, channelsOperations.loadAllCategories(1).getCatList().size());
        CategoryDAOList checked = channelsOperations.loadCheckedCategories(1);
        // Only 11 stays followed: 12 keeps its unfollowed state and 99 is not stored.
        assertEquals(1, checked.getCatList().size());
        assertEquals(Integer.valueOf(11), checked.getCatList().get(0).getCatId());
        assertEquals(0, Utility.getSharedPreferences(context).getInt(context.getString(R.string._SP_CHANNEL_SYNC_STATUS), -1));
    }

    @Test
    public void bookmarksAreKeptOnceAndRemovedById() throws IOException {
        PostModel first = parse("{\"id\":5,\"title\":\"First\"}", PostModel.class);
        PostModel second = parse("{\"id\":6,\"title\":\"Second\"}", PostModel.class);

        channelsOperations.saveBookmark(first);
        channelsOperations.saveBookmark(second);
        // Saving the first post again leaves the id list as [5, 6], with no duplicate and the
        // first position kept.
        channelsOperations.saveBookmark(first);
        assertEquals(Arrays.asList(5, 6), channelsOperations.getBookmarkedChannelFeed().getPostIdList());
        assertEquals(2, channelsOperations.getBookmarkedList().getMarkedPostList().size());

        // Removing by post id leaves only 6 in the bookmark feed.
        channelsOperations.removeBookmark(first);
        assertEquals(Arrays.asList(6), channelsOperations.getBookmarkedChannelFeed().getPostIdList());
    }
}
