/*
 * Tests MainActivity's other tabs and its action bar menu. These cover the channel list and the
 * screen each channel opens, bookmarks, ratings, the follower counts on channel rows, the refresh
 * and settings items, and the post actions each tab sends when it closes. Each test starts from
 * MainTestData.reset and stores its data through the app's own cache code or shared preferences
 * before startMain. Tabs are switched with showTab, which drains the main looper. No server
 * answers, so results come from cached values or, for follower counts, from a reply handed in by
 * reflection.
 */
package com.bellarel.activities;

import static com.bellarel.activities.MainTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.activities.channels.CategoriesType1Activity;
import com.bellarel.activities.channels.CategoriesType2Activity;
import com.bellarel.activities.channels.type3.AllCategoriesType3Activity;
import com.bellarel.activities.channels.type3.VacancyActivity;
import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.ChannelFollowListModel;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channels, bookmarks and ratings tabs of MainActivity, and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private Context context;

    @Before
    public void setUp() {
        reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void channelListShowsTheAssetChannelsAndOpensEachByType() {
        MainActivity activity = startMain();
        showTab(activity, R.id.buttonMainTabChannels);
        ListView listView = (ListView) activity.findViewById(R.id.listViewFragmentChannels);

        // Eight rows with no header row in this list, so position p holds channel id p + 1; for
        // example, position 6 opens VacancyActivity with channel id 7.
        assertEquals(8, listView.getAdapter().getCount());
        assertTrue(listShows(listView, context.getString(R.string.channel_news) + " " + context.getString(R.string.channel_string)));
        // Ids 1-5 are type 1, 6 is type 2, 7 (vacancies) and 8 are type 3.
        Class<?>[] screens = {CategoriesType1Activity.class, CategoriesType1Activity.class, CategoriesType1Activity.class,
                CategoriesType1Activity.class, CategoriesType1Activity.class, CategoriesType2Activity.class,
                VacancyActivity.class, AllCategoriesType3Activity.class};
        for (int position = 0; position < screens.length; position++) {
            // Calls the list's item click listener for this position; the clicked view is null
            // here.
            listView.performItemClick(null, position, position);
            // Each click's intent is taken at once, so the next pass reads only its own screen.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[position].getName(), intent.getComponent().getClassName());
            // A missing extra would read as the default 0, which matches no expected id.
            assertEquals(position + 1, intent.getIntExtra(context.getString(R.string._B_CHANNEL_ID), 0));
        }
    }

    @Test
    public void bookmarksShowTheEmptyTextOrTheBookmarkedPosts() throws Exception {
        followNewsCategory(context);
        MainActivity activity = startMain();
        showTab(activity, R.id.buttonMainTabBookmarks);

        // With no bookmark saved, the empty-state text is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewBookmarksFeedNothing).getVisibility());

        // Post 101 is saved, then the tab is left and opened again so it rebuilds from the saved
        // bookmarks.
        new ChannelsOperations(activity).saveBookmark(posts().getPostList().get(0));
        showTab(activity, R.id.buttonMainTabFeed);
        showTab(activity, R.id.buttonMainTabBookmarks);

        assertEquals(View.GONE, activity.findViewById(R.id.textViewBookmarksFeedNothing).getVisibility());
        ListView listView = list(activity, R.id.listViewBookmarksFeedFragmentList);
        assertTrue(listShows(listView, "Bridge opens downtown"));
        // Local is the label of followed category 200, under which post 101 is filed; post 102 was
        // not bookmarked, so it must be absent.
        assertTrue(listShows(listView, "Local"));
        assertFalse(listShows(listView, "Cinema week starts"));
    }

    @Test
    public void ratingsShowTheirCache() throws Exception {
        cacheRatings(context);
        MainActivity activity = startMain();
        showTab(activity, R.id.buttonMainTabRatings);

        ListView listView = list(activity, R.id.listViewRatingFragmentList);
        assertTrue(listShows(listView, "Bridge opens downtown"));
        assertTrue(listShows(listView, "Cinema week starts"));
        // The button of the tab being shown is disabled.
        assertFalse(activity.findViewById(R.id.buttonMainTabRatings).isEnabled());
    }

    @Test
    public void eachChannelRowShowsItsOwnFollowerCountAndAReplyReplacesThem() throws Exception {
        // The entries are stored out of channel order and channel 3 has none, so each row must
        // find its count by chanId rather than by position.
        Utility.getSharedPreferences(context).edit().putString(context.getString(R.string._SP_FOLLWOERS_OF_CHANNEL_AS_LIST),
                "{\"followList\":[{\"chanId\":5,\"followCount\":120},{\"chanId\":1,\"followCount\":30},{\"chanId\":2,\"followCount\":7}]}").commit();
        MainActivity activity = startMain();
        showTab(activity, R.id.buttonMainTabChannels);
        ListView listView = (ListView) activity.findViewById(R.id.listViewFragmentChannels);

        // Rows are channels 1 (Interests), 2 (Cinema), 3 (Events, no entry), 4 and 5 (News).
        assertEquals("30 followers", followers(listView, 0));
        assertEquals("7 followers", followers(listView, 1));
        // A channel with no entry shows an empty text, not a zero.
        assertEquals("", followers(listView, 2));
        assertEquals("120 followers", followers(listView, 4));

        // No server answers here, so a reply is handed to the tab's follower task as one would come.
        Object task = ReflectionHelpers.getField(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMainContent), "followerCount");
        ReflectionHelpers.callInstanceMethod(task, "onPostExecute", ClassParameter.from(ChannelFollowListModel.class,
                new ObjectConverter<ChannelFollowListModel>().getClassObject("{\"followList\":[{\"chanId\":2,\"followCount\":9}]}", ChannelFollowListModel.class)));
        // The reply lists only channel 2, so channel 1's earlier 30 is cleared: the reply replaces
        // the stored counts instead of merging with them.
        assertEquals("", followers(listView, 0));
        assertEquals("9 followers", followers(listView, 1));
        // The row count stays at eight, because the reply changes only the counts.
        assertEquals(8, listView.getAdapter().getCount());
    }

    @Test
    public void refreshItemShowsAfterEachLoadAndReloadsWithSettingsOnEveryTab() throws Exception {
        MainActivity activity = startMain();
        // The feed's load has ended on the offline message; its refresh item loads it again.
        ShadowToast.reset();
        // performIdentifierAction runs the item's handler as a tap would.
        actionBarMenu(activity).performIdentifierAction(R.id.fragment_newsfeed_refresh, 0);
        // The reload's result is posted through the main looper, so it appears only after this
        // drain.
        idle();
        assertEquals(context.getString(R.string.message_internet_connection_problem), latestToastText());

        showTab(activity, R.id.buttonMainTabRatings);
        ListView listView = list(activity, R.id.listViewRatingFragmentList);
        // No ratings are cached yet, so post 101 is missing until the cache is written and the tab
        // is refreshed.
        assertFalse(listShows(listView, "Bridge opens downtown"));
        cacheRatings(context);
        // On the ratings tab, refresh rereads the cache that was just written.
        actionBarMenu(activity).performIdentifierAction(R.id.fragment_newsfeed_refresh, 0);
        idle();
        assertTrue(listShows(listView, "Bridge opens downtown"));

        // The settings item works the same whatever tab is shown.
        actionBarMenu(activity).performIdentifierAction(R.id.action_main_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each tab sends what it recorded when it closes: an impression (I) of each post row on
     * screen, pull-to-refresh header and loading row aside, and a read (R) of each tapped post,
     * once. A tapped feed post also records an impression of its own.
     */
    @Test
    public void eachTabSendsTheImpressionsOfItsShownRowsAndItsReadsOnce() throws Exception {
        cacheFeed(context);
        cacheRatings(context);
        new ChannelsOperations(context).saveBookmark(posts().getPostList().get(1));
        MainActivity activity = startMain();
        // Takes the services started during startup, so each list below holds only what follows.
        sentActions();

        // Only the first feed row, whose cover image fills the screen, is on screen.
        tapPost(activity, R.id.listViewChannelFeedFragmentList, 0);
        showTab(activity, R.id.buttonMainTabRatings);
        // The feed sends, in order, the impression of its one visible row, the read of the tapped
        // post, and the tapped post's own impression: I101, R101, I101.
        assertEquals(Arrays.asList("I101", "R101", "I101"), sentActions());

        // The ratings list has its header at position 0, so index 1 is post 102; both rated rows
        // are visible, which gives I101 and I102 before R102.
        tapPost(activity, R.id.listViewRatingFragmentList, 1);
        showTab(activity, R.id.buttonMainTabBookmarks);
        assertEquals(Arrays.asList("I101", "I102", "R102"), sentActions());

        // Bookmarks hold only post 102, saved before start, so index 0 is post 102.
        tapPost(activity, R.id.listViewBookmarksFeedFragmentList, 0);
        showTab(activity, R.id.buttonMainTabChannels);
        assertEquals(Arrays.asList("I102", "R102"), sentActions());
    }

    /** The actions handed to SendActionToServerService since the last call, in order. */
    private List<String> sentActions() {
        List<String> actions = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the loop empties the queue and
        // the next call sees only later services.
        for (Intent intent = shadowOf((Application) context).getNextStartedService(); intent != null;
                intent = shadowOf((Application) context).getNextStartedService()) {
            PostActionModelArrayList sent = (PostActionModelArrayList) intent.getSerializableExtra(
                    context.getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE));
            for (PostActionModel action : sent.getPostActionList()) {
                // The id is taken from the model's toString by regex, which needs the text to end
                // in postId=<id>]; for example, "...postId=101]" gives 101, and a read becomes
                // R101.
                actions.add((action.getActionType().equals(PostActionTypeEnum.READ.getId()) ? "R" : "I")
                        + action.toString().replaceAll(".*postId=(\\w+)]", "$1"));
            }
        }
        return actions;
    }

    private static String followers(ListView listView, int position) {
        // Builds a new row through row, so the text shows the adapter's current counts rather than
        // a cached view.
        return ((TextView) row(listView, position).findViewById(R.id.textViewChannelsItemsFollowers)).getText().toString();
    }
}
