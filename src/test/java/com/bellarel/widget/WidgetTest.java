/*
 * Drives the widget's row factory from WidgetService, and the provider-to-service redraw path,
 * under Robolectric. setUp caches two posts through ChannelsOperations. Each feed test then puts a
 * different list into the ChannelFeedInstance singleton: the cached posts, one blank row, null, or
 * an emptied list. Every one of them still expects the two cached posts. feedFactory makes a fresh
 * factory on each call, and title renders one row to read its title text.
 */
package com.bellarel.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.bellarel.InstalledApp;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.ChannelFeedInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.ObjectConverter;
import com.zennovex.mobilechannel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The home-screen widget: its redraw and its feed list.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Position 0 is "Bridge opens downtown" and position 1 is "Cinema week starts"; the tests look
     * titles up by these positions.
     */
    private static final String POSTS = "{\"messageId\":1,\"postList\":[{\"id\":101,\"title\":\"Bridge opens downtown\"},"
            + "{\"id\":102,\"title\":\"Cinema week starts\"}]}";

    private Application context;
    private ChannelsOperations channelsOperations;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        InstalledApp.sign();
        channelsOperations = new ChannelsOperations(context);
        // Written before every test, so the tests that leave the holder null, empty or holding a
        // blank row still expect these two posts.
        channelsOperations.saveCachePostModels(
                new ObjectConverter<PostModelArrayList>().getClassObject(POSTS, PostModelArrayList.class));
    }

    @Test
    public void widgetListsTheFeedLoadedFromTheCacheAtStart() throws Exception {
        // RootActivity puts the cached feed into the shared holder when the app starts.
        ChannelFeedInstance.getInstance().setModels(channelsOperations.loadCahcedPostModels().getPostList());

        RemoteViewsService.RemoteViewsFactory factory = feedFactory();

        assertEquals(2, factory.getCount());
        assertEquals("Cinema week starts", title(factory, 1));
        // The host shows rows of only as many layouts as the factory declares.
        assertEquals(1, factory.getViewTypeCount());
    }

    @Test
    public void widgetReplacesTheLoadingRowWithTheCachedPosts() {
        // The feed screen leaves one empty row in an empty feed while it loads.
        ChannelFeedInstance.getInstance().setModels(new ArrayList<>(Collections.singletonList(new PostModel())));

        RemoteViewsService.RemoteViewsFactory factory = feedFactory();

        // One blank PostModel would count as one row, so a count of 2 with the first cached title
        // at row 0 shows it was replaced, not listed alongside.
        assertEquals(2, factory.getCount());
        assertEquals("Bridge opens downtown", title(factory, 0));
    }

    @Test
    public void widgetListsTheCachedPostsInANewProcessAndAfterTheFeedClosed() {
        ChannelFeedInstance.getInstance().setModels(null);
        assertEquals(2, feedFactory().getCount());

        // Closing the feed screen empties the shared list.
        ChannelFeedInstance.getInstance().getModels().clear();
        // feedFactory builds a new service and factory, so this count is read fresh after the
        // clear.
        assertEquals(2, feedFactory().getCount());
    }

    @Test
    public void providerHasEachWidgetRedrawnAndTapToUpdate() {
        // createWidget binds a widget of this provider with widget_layout, runs the provider's
        // update and returns the new widget id.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int widgetId = widgets.createWidget(MCWidgetProvider.class, R.layout.widget_layout);
        // The provider's update must have started UpdateWidgetService; that intent is then run by
        // hand.
        Intent redraw = shadowOf(context).getNextStartedService();
        assertEquals(UpdateWidgetService.class.getName(), redraw.getComponent().getClassName());

        // Flags 0 and start id 1; the widget's views are expected to be set during this call.
        Robolectric.buildService(UpdateWidgetService.class, redraw).create().startCommand(0, 1);

        TextView text = (TextView) widgets.getViewFor(widgetId).findViewById(R.id.listViewWidget);
        assertEquals("Yes Baby You are right!", text.getText().toString());
        // The click fires the pending intent attached to the view, which Robolectric records as a
        // broadcast, the first one in this test.
        text.performClick();
        Intent update = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(MCWidgetProvider.class.getName(), update.getComponent().getClassName());
    }

    private RemoteViewsService.RemoteViewsFactory feedFactory() {
        // setupService creates and starts a new WidgetService on each call; the intent given to
        // onGetViewFactory has no extras.
        return Robolectric.setupService(WidgetService.class).onGetViewFactory(new Intent(context, WidgetService.class));
    }

    private String title(RemoteViewsService.RemoteViewsFactory factory, int position) {
        return ((TextView) factory.getViewAt(position).apply(context, new FrameLayout(context))
                .findViewById(R.id.textViewListItemChanelFeedTitle)).getText().toString();
    }
}
