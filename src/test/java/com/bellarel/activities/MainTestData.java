package com.bellarel.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.InstalledApp;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.ChannelFeedInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennovex.mobilechannel.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Test data stored the way the app stores it, and steps through MainActivity.
 */
public final class MainTestData {

    /** Post 101 carries a cover image, a video and its description; post 102 has neither. */
    static final String POSTS = "{\"messageId\":1,\"postList\":["
            + "{\"id\":101,\"title\":\"Bridge opens downtown\",\"author\":\"City Desk\","
            + "\"imgName\":\"http://localhost/bridge.png\",\"postUrl\":\"http://localhost/news/101\","
            + "\"video\":\"bridgeVideo\",\"postInsertDate\":\"01/02/2015 10:00 +0000\",\"impCount\":12,"
            + "\"feelingCount\":3,\"isSponsored\":0,\"channelList\":[{\"id\":5,\"catigoryList\":[{\"id\":200}]}],"
            + "\"postDescModel\":{\"messageId\":1,\"postId\":101,\"desc\":\"<p>The new bridge carries trams.</p>\"}},"
            + "{\"id\":102,\"title\":\"Cinema week starts\",\"author\":\"Film Club\","
            + "\"postUrl\":\"http://localhost/news/102\",\"postInsertDate\":\"02/02/2015 10:00 +0000\",\"impCount\":4,"
            + "\"feelingCount\":0,\"isSponsored\":0,\"channelList\":[{\"id\":2,\"catigoryList\":[]}]}]}";

    /** The news channel (5) with one followed category, 200 "Local". */
    static final String NEWS_CATEGORIES = "{\"chanId\":5,\"catList\":[{\"chanId\":5,\"catId\":200,"
            + "\"checked\":true,\"colorCode\":\"#3366CC\",\"catLangs\":[{\"langId\":2,\"catText\":\"Local\"}]}]}";

    private MainTestData() {
    }

    /**
     * AsyncTasks run their background part at once; their results still go through the main
     * looper. The shared feed holder starts empty, as in a new process. The package is signed, as
     * an installed one is.
     */
    static void reset() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InstalledApp.sign();
        ChannelFeedInstance.getInstance().setModels(null);
        ChannelFeedInstance.getInstance().setBookmarkeds(null);
    }

    static PostModelArrayList posts() throws IOException {
        return new ObjectConverter<PostModelArrayList>().getClassObject(POSTS, PostModelArrayList.class);
    }

    static void cacheFeed(Context context) throws IOException {
        new ChannelsOperations(context).saveCachePostModels(posts());
    }

    static void cacheRatings(Context context) throws IOException {
        Utility.getSharedPreferences(context).edit().putString(context.getString(R.string._SP_CACHE_RATINGS_POST_MODELS),
                new ObjectConverter<PostModelArrayList>().getClassString(posts())).commit();
    }

    static void followNewsCategory(Context context) throws IOException {
        new ChannelsOperations(context).saveChannelCategories(
                new ObjectConverter<CategoryDAOList>().getClassObject(NEWS_CATEGORIES, CategoryDAOList.class));
    }

    static void putBoolean(Context context, int key, boolean value) {
        Utility.getSharedPreferences(context).edit().putBoolean(context.getString(key), value).commit();
    }

    static void signIn(Context context) {
        putBoolean(context, R.string._SP_IS_USER_LOGED_IN, true);
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void showTab(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
    }

    static ListView list(MainActivity activity, int pullToRefreshListId) {
        return ((PullToRefreshListView) activity.findViewById(pullToRefreshListId)).getRefreshableView();
    }

    /** Pulls the list down from its top, as a finger does, and lets go. */
    static void pullDown(MainActivity activity, int pullToRefreshListId) {
        pull(activity, pullToRefreshListId, 10, 60, 110, 1000, 1000);
    }

    /** Pulls the list up from its bottom and lets go. */
    public static void pullUp(android.app.Activity activity, int pullToRefreshListId) {
        pull(activity, pullToRefreshListId, 300, 250, 200, -700, -700);
    }

    private static void pull(android.app.Activity activity, int pullToRefreshListId, float... ys) {
        View view = activity.findViewById(pullToRefreshListId);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, ys[i], 0));
        }
        idle();
    }

    /** Taps the row of the given post index (the pull-to-refresh header is row 0). */
    static Intent tapPost(MainActivity activity, int pullToRefreshListId, int index) {
        list(activity, pullToRefreshListId).performItemClick(null, index + 1, index + 1);
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    public static String latestToastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The main screen's action bar menu, once it is rebuilt. */
    static Menu actionBarMenu(MainActivity activity) {
        idle();
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
    }

    /** Taps an item of the post screen's toolbar menu, which must be shown. */
    static void tapToolbarItem(MaterialPostActivity post, int itemId) {
        Menu menu = ((Toolbar) post.findViewById(R.id.toolbar)).getMenu();
        if (!menu.findItem(itemId).isVisible()) {
            throw new AssertionError("menu item not shown");
        }
        menu.performIdentifierAction(itemId, 0);
        idle();
    }

    /** The row at the position (header rows included) as the list's adapter builds it. */
    static View row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView);
    }

    /** True when a row of the list shows exactly this text. */
    static boolean listShows(ListView listView, String text) {
        for (int position = 0; position < listView.getAdapter().getCount(); position++) {
            if (showsText(row(listView, position), text)) {
                return true;
            }
        }
        return false;
    }

    /** True when a shown TextView under the view has exactly this text. */
    static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
