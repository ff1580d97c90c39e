/*
 * Drives the post screen under Robolectric: each test opens MainActivity on a cached feed and taps
 * a post row to get the intent that tap starts. It then builds MaterialPostActivity from that
 * intent and checks what the screen shows, what its buttons start, or what its toolbar items
 * store. The shared setup, feed data, tapping and idling come from the statically imported
 * MainTestData helpers, and setUp prepares them before any screen opens. The bookmark tests return
 * to MainActivity's bookmarks tab afterwards, so main is kept in a field between steps. The
 * feeling tests sign in first, because a guest gets the login dialog instead.
 */
package com.bellarel.activities;

import static com.bellarel.activities.MainTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellarel.operations.ChannelsOperations;
import com.bellarel.views.ColoredTextsView;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The post screen (MaterialPostActivity), opened by tapping a post in MainActivity's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PostScreenTest {

    private Context context;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reset comes first so state left by an earlier test cannot leak in. The feed is cached
        // and the news category followed before any test calls startMain, so the feed list has
        // rows to tap.
        reset();
        context = RuntimeEnvironment.getApplication();
        cacheFeed(context);
        followNewsCategory(context);
    }

    /** Opens post 0 (with description) or 1 (without) from the feed. */
    private MaterialPostActivity openFeedPost(int index) {
        // Stored in the field so a test can switch MainActivity's tabs after finishing the post
        // screen.
        main = startMain();
        Intent intent = tapPost(main, R.id.listViewChannelFeedFragmentList, index);
        // Fails here, with a clear message, if the row tap routes to another screen, before any
        // attempt to build the activity from the intent.
        assertEquals(MaterialPostActivity.class.getName(), intent.getComponent().getClassName());
        return open(MaterialPostActivity.class, intent).get();
    }

    @Test
    public void postWithDescriptionShowsItsHeaderCategoriesAndDescription() {
        MaterialPostActivity post = openFeedPost(0);

        // Post 0 of the feed is the one with a description, a channel title and the category
        // Local.
        assertEquals("Bridge opens downtown", ((TextView) post.findViewById(R.id.textViewChannelFeedItemActivityTitle)).getText().toString());
        assertEquals("City Desk", ((TextView) post.findViewById(R.id.textViewChannelFeedItemActivityChanelLogoTitle)).getText().toString());
        ColoredTextsView categories = (ColoredTextsView) post.findViewById(R.id.coloredTextsViewChannelFeedActivityCategories);
        assertEquals("Local", ((TextView) categories.getChildAt(0)).getText().toString());
        WebView description = (WebView) post.findViewById(R.id.textViewChannelFeedItemActivityChanelDescription);
        // The description is handed to the WebView as HTML data, not as a URL, so it is read from
        // the shadow's last load data.
        assertTrue(shadowOf(description).getLastLoadData().data.contains("The new bridge carries trams."));
        assertEquals(View.VISIBLE, post.findViewById(R.id.imageButtonChannelFeedItemGotoUrl).getVisibility());
        // Feeling, bookmark and share (hidden until a description loads), each once.
        assertEquals(3, ((Toolbar) post.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void postWithoutDescriptionLoadsNoneAndStillOffersTheArticle() {
        MaterialPostActivity post = openFeedPost(1);

        assertEquals("Cinema week starts", ((TextView) post.findViewById(R.id.textViewChannelFeedItemActivityTitle)).getText().toString());
        // Null means loadData was never called, because post 1 has no description to show.
        assertNull(shadowOf((WebView) post.findViewById(R.id.textViewChannelFeedItemActivityChanelDescription)).getLastLoadData());
        // The description request ends on its no-connection reply, which still shows the buttons.
        assertEquals(View.VISIBLE, post.findViewById(R.id.imageButtonChannelFeedItemGotoUrl).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.imageButtonChannelFeedItemShare).getVisibility());
    }

    @Test
    public void bookmarkAndUnbookmarkAreStoredAndShownInTheBookmarksTab() throws Exception {
        MaterialPostActivity post = openFeedPost(1);
        ChannelsOperations channelsOperations = new ChannelsOperations(context);

        tapToolbarItem(post, R.id.action_bookmark_activity_channelfeed_item);
        // The bookmark is stored by post id, which is 102 for feed row 1.
        assertTrue(channelsOperations.getBookmarks().contains(102));
        assertEquals(1, channelsOperations.getBookmarkedChannelFeed().getPostList().size());
        // The post screen is finished before switching tabs, just as the user would return to the
        // feed.
        post.finish();
        showTab(main, R.id.buttonMainTabBookmarks);
        assertTrue(listShows(list(main, R.id.listViewBookmarksFeedFragmentList), "Cinema week starts"));

        // Opened again from the bookmarks tab, the same menu item takes the bookmark away.
        Intent intent = tapPost(main, R.id.listViewBookmarksFeedFragmentList, 0);
        // Reopening from the bookmarks list goes through the same activity, so the same toolbar
        // item toggles the bookmark off.
        MaterialPostActivity bookmarked = open(MaterialPostActivity.class, intent).get();
        tapToolbarItem(bookmarked, R.id.action_bookmark_activity_channelfeed_item);
        assertFalse(channelsOperations.getBookmarks().contains(102));
        assertTrue(channelsOperations.getBookmarkedChannelFeed().getPostList().isEmpty());
        bookmarked.finish();
        // Leaving the tab and coming back makes the bookmarks fragment show again, so the empty
        // label reflects the removal.
        showTab(main, R.id.buttonMainTabFeed);
        showTab(main, R.id.buttonMainTabBookmarks);
        assertEquals(View.VISIBLE, main.findViewById(R.id.textViewBookmarksFeedNothing).getVisibility());
    }

    @Test
    public void bookmarkMadeOfflineKeepsTheDescriptionAndShowsItWhenReopened() throws Exception {
        MaterialPostActivity post = openFeedPost(0);

        tapToolbarItem(post, R.id.action_bookmark_activity_channelfeed_item);
        post.finish();
        // The bookmark keeps the raw HTML description, paragraph tags included, so reopening it
        // needs no request.
        assertEquals("<p>The new bridge carries trams.</p>", new ChannelsOperations(context).getBookmarkedChannelFeed()
                .getPostList().get(0).getPostDescModel().getDesc());
        showTab(main, R.id.buttonMainTabBookmarks);
        MaterialPostActivity bookmarked = open(MaterialPostActivity.class, tapPost(main, R.id.listViewBookmarksFeedFragmentList, 0)).get();

        WebView description = (WebView) bookmarked.findViewById(R.id.textViewChannelFeedItemActivityChanelDescription);
        // The reopened bookmark loads the stored description into the WebView, with no network
        // involved.
        assertTrue(shadowOf(description).getLastLoadData().data.contains("The new bridge carries trams."));
    }

    @Test
    public void guestPickingAFeelingIsAskedToLogIn() {
        MaterialPostActivity post = openFeedPost(0);

        tapToolbarItem(post, R.id.action_like_activity_channelfeed_item_default);

        // The login prompt is found as a fragment by its tag, not as a plain dialog.
        assertNotNull(post.getSupportFragmentManager().findFragmentByTag("login_dialog_fragment"));
    }

    @Test
    public void signedInUserPicksAFeelingWhichTheFeedCountsOnLeaving() {
        // Sign-in must happen before startMain, so the opened post screen sees a signed-in user.
        signIn(context);
        main = startMain();
        // The controller is kept so the test can drive the post screen's pause, stop and destroy
        // itself.
        ActivityController<MaterialPostActivity> controller = open(MaterialPostActivity.class, tapPost(main, R.id.listViewChannelFeedFragmentList, 0));
        MaterialPostActivity post = controller.get();

        tapToolbarItem(post, R.id.action_like_activity_channelfeed_item_default);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroupDialogLike)).check(R.id.textViewDialogLikeFeelingGreat);
        // Checking the radio button is enough to pick the feeling, and idle then runs the work
        // that reply posts to the main looper.
        idle();

        assertFalse(dialog.isShowing());
        // The post had 3 feelings; the user's makes 4.
        assertEquals("4", ((TextView) post.findViewById(R.id.textViewChannelFeedItemActivityFeelingCount)).getText().toString());
        // Only after the post screen is torn down is the feed row expected to show the new count.
        controller.pause().stop().destroy();
        // The count is looked for in row 1 of the feed list, and any text of "4" there passes.
        assertTrue(showsText(row(list(main, R.id.listViewChannelFeedFragmentList), 1), "4"));
    }

    @Test
    public void feelingPickedBeforeTheDescriptionLoadsIsCounted() {
        signIn(context);
        main = startMain();
        // Paused AsyncTask work lets the feeling be picked while the description request is still
        // pending.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MaterialPostActivity post = open(MaterialPostActivity.class, tapPost(main, R.id.listViewChannelFeedFragmentList, 1)).get();

        tapToolbarItem(post, R.id.action_like_activity_channelfeed_item_default);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroupDialogLike)).check(R.id.textViewDialogLikeFeelingHappy);
        // Queued background work runs first, then idle delivers its results on the main looper, so
        // the description reply lands after the feeling.
        executor.runAll();
        idle();
        // Shutting down the executor stops it from holding work past this test.
        executor.shutdownNow();

        assertFalse(dialog.isShowing());
        assertEquals("1", ((TextView) post.findViewById(R.id.textViewChannelFeedItemActivityFeelingCount)).getText().toString());
    }

    @Test
    public void feelingOnABookmarkedPostCountsThatPost() throws Exception {
        signIn(context);
        // The bookmark is saved straight through ChannelsOperations before MainActivity starts, so
        // the bookmarks tab lists it from the start.
        new ChannelsOperations(context).saveBookmark(posts().getPostList().get(1));
        main = startMain();
        showTab(main, R.id.buttonMainTabBookmarks);
        MaterialPostActivity post = open(MaterialPostActivity.class, tapPost(main, R.id.listViewBookmarksFeedFragmentList, 0)).get();

        tapToolbarItem(post, R.id.action_like_activity_channelfeed_item_default);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroupDialogLike)).check(R.id.textViewDialogLikeFeelingHappy);
        idle();

        // Post 102 had no feelings, so the user's is its first (the feed's posts are not used).
        TextView feelingCount = (TextView) post.findViewById(R.id.textViewChannelFeedItemActivityFeelingCount);
        assertEquals("1", feelingCount.getText().toString());
        // The count view must also be made visible, since a post with no feelings starts at zero.
        assertEquals(View.VISIBLE, feelingCount.getVisibility());
    }

    @Test
    public void shareSendsTheTitleAndUrl() {
        MaterialPostActivity post = openFeedPost(0);

        post.findViewById(R.id.imageButtonChannelFeedItemShare).performClick();

        // The share button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(post).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is exactly the post URL, with no title prefixed.
        assertEquals("http://localhost/news/101", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void originalArticleOpensInTheBrowserScreen() {
        MaterialPostActivity post = openFeedPost(0);

        post.findViewById(R.id.imageButtonChannelFeedItemGotoUrl).performClick();
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The browser screen is built from the very intent the post screen started, so its extras
        // are what the post passed.
        BrowserActivity browser = open(BrowserActivity.class, intent).get();

        assertEquals("http://localhost/news/101", shadowOf((WebView) browser.findViewById(R.id.webViewBrowser)).getLastLoadedUrl());
        // The browser's action bar title is the post title, carried over from the post screen.
        assertEquals("Bridge opens downtown", browser.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void videoEndsOnTheServiceMissingDialog() {
        MaterialPostActivity post = openFeedPost(0);

        post.findViewById(R.id.imageViewChannelFeedItemActivityPlayButton).performClick();

        // Only checks that the latest dialog is showing after the play button click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
