/*
 * Tests MainActivity's feed fragment against the two posts that MainTestData caches, with no
 * server reachable. Every network load therefore ends on the no-internet toast, while the cached
 * rows stay on screen. Rows are read through the list adapter, where position 0 is the
 * pull-to-refresh header, so post 101 is row 1 and post 102 is row 2. The tests cover guest and
 * signed-in modes, cover-image rows, row reuse and state carried into a simulated new process.
 */
package com.bellarel.activities;

import static com.bellarel.activities.MainTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The news feed, the first screen of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFeedTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        reset();
        context = RuntimeEnvironment.getApplication();
        // Stored before any screen is built, so the fragment finds the posts on its first load.
        cacheFeed(context);
    }

    @Test
    public void guestFeedShowsCachedPostsAndRefreshEndsOnNoInternetMessage() {
        MainActivity activity = startMain();
        ListView listView = list(activity, R.id.listViewChannelFeedFragmentList);

        // A guest gets the whole feed at once, with no category drop-down.
        assertFalse((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
        assertTrue(listShows(listView, "Bridge opens downtown"));
        assertTrue(listShows(listView, "Cinema week starts"));
        // The post with an image name gets the cover row, the other the text row.
        assertNotNull(row(listView, 1).findViewById(R.id.imageViewListItemChanel));
        assertNull(row(listView, 2).findViewById(R.id.imageViewListItemChanel));
        // The startup load has already failed offline, so its toast is the latest one before any
        // refresh.
        assertEquals(context.getString(R.string.message_internet_connection_problem), latestToastText());

        // Cleared so the assertion below sees only the toast from the pull, not the one from
        // startup.
        ShadowToast.reset();
        pullDown(activity, R.id.listViewChannelFeedFragmentList);

        assertEquals(context.getString(R.string.message_internet_connection_problem), latestToastText());
        assertTrue(listShows(listView, "Bridge opens downtown"));
    }

    @Test
    public void pullUpOnAnEmptyFeedEndsOnTheNoInternetMessage() {
        // Removes the posts that setUp cached, so the feed starts with none.
        Utility.getSharedPreferences(context).edit().remove(context.getString(R.string._SP_CACHE_POST_MODELS)).commit();
        // The feed keeps its one loading row.
        MainActivity activity = startMain();
        ShadowToast.reset();
        pullUp(activity, R.id.listViewChannelFeedFragmentList);

        assertEquals(context.getString(R.string.message_internet_connection_problem), latestToastText());
    }

    @Test
    public void feedRestoredInANewProcessOpensTheTappedPost() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Bundle state = new Bundle();
        // Captures the state the first instance saves, as Android does before a process is killed.
        first.saveInstanceState(state);
        // A new process gets the saved state back through a parcel, and its shared feed starts
        // empty.
        Parcel parcel = Parcel.obtain();
        // A round trip through a parcel keeps only what can be written to it and drops object
        // identity, which a Bundle handed over in memory would keep.
        state.writeToParcel(parcel, 0);
        // Rewinds to the start, because reading would otherwise begin at the write position.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // Empties the in-memory feed holder, so the second instance cannot reuse the first one's
        // posts.
        reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(restored).get();
        idle();

        // Index 1 is list position 2 once the header is counted, which is the second post, 102.
        Intent intent = tapPost(activity, R.id.listViewChannelFeedFragmentList, 1);
        assertEquals("Cinema week starts", ((PostModel) intent.getSerializableExtra(context.getString(R.string._B_SELECTED_POST_ITEM))).getTitle());
    }

    @Test
    public void withCoverImagesOffEveryPostGetsTheTextRow() {
        // Stored before the screen starts, so the adapter reads it while building the rows.
        putBoolean(context, R.string._SP_SHOW_IMAGE, false);

        ListView listView = list(startMain(), R.id.listViewChannelFeedFragmentList);

        assertTrue(listShows(listView, "Bridge opens downtown"));
        assertNull(row(listView, 1).findViewById(R.id.imageViewListItemChanel));
    }

    @Test
    public void aRowReusedForAPostWithoutChannelShowsNoneOfThePreviousPostsChannel() throws Exception {
        putBoolean(context, R.string._SP_SHOW_IMAGE, false);
        followNewsCategory(context);
        PostModelArrayList posts = posts();
        // Post 102 loses its one channel, so its row has no channel or category to show.
        posts.getPostList().get(1).getChannelList().clear();
        new ChannelsOperations(context).saveCachePostModels(posts);
        ListView listView = list(startMain(), R.id.listViewChannelFeedFragmentList);
        View bridge = row(listView, 1);
        assertTrue(showsText(bridge, "Local"));

        // Passes the bridge row back as convertView, as ListView does when it scrolls, so any
        // channel text the adapter fails to overwrite would still be visible.
        View cinema = listView.getAdapter().getView(2, bridge, listView);

        assertTrue(showsText(cinema, "Cinema week starts"));
        assertFalse(showsText(cinema, "Local"));
        // Neither the category label nor the news channel's name may carry over from post 101's
        // row.
        assertFalse(showsText(cinema, context.getString(R.string.channel_news)));
    }

    @Test
    public void signedInFeedLoadsFromTheDropDownOfFollowedCategories() throws Exception {
        // Signing in and following category 200 of channel 5 together make the drop-down appear
        // with entries.
        signIn(context);
        followNewsCategory(context);

        MainActivity activity = startMain();
        ActionBar actionBar = activity.getSupportActionBar();
        Spinner dropDown = (Spinner) actionBar.getCustomView();

        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);
        // Three entries in this order: the whole feed, then the followed channel, then its
        // followed category.
        assertEquals(3, dropDown.getCount());
        assertEquals("All", dropDown.getItemAtPosition(0));
        assertEquals(context.getString(R.string.channel_news), dropDown.getItemAtPosition(1));
        assertEquals("Local", dropDown.getItemAtPosition(2));
        // The first row, the whole feed, is selected on start and loads the cached posts.
        assertTrue(listShows(list(activity, R.id.listViewChannelFeedFragmentList), "Bridge opens downtown"));
    }
}
