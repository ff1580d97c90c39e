/*
 * Shows the user's bookmarked posts in a pull-to-refresh list and records which posts were seen
 * and opened. BookmarksAsync loads the feed through ChannelsOperations off the main thread and
 * fills the models list that BookmarksAdapter displays, or shows an empty-state text when nothing
 * usable came back. The scroll listener adds an IMPRESSION action for each visible post, and the
 * click listener adds a READ action before opening the post. Both go into postActionModels, which
 * postActionModelArrayList wraps. sendReadAndImpression hands that wrapper to
 * SendActionToServerService and starts a fresh list; it runs when the view is destroyed and again
 * when the fragment is destroyed.
 */
package com.bellarel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellarel.activities.MaterialPostActivity;
import com.bellarel.adapters.BookmarksAdapter;
import com.bellarel.base.BaseFragment;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.LocalPostModelArrayList;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.models.PostModel;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.SendActionToServerService;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class BookmarksFragment extends BaseFragment {

    /**
     * Latest feed load. onStart replaces the one started in onCreateView, and onDetach and
     * onDestroy cancel whichever one is stored here.
     */
    private BookmarksAsync bookmarksAsync;
    private PullToRefreshListView listView;
    private BookmarksAdapter adapter;
    /**
     * Backing list shared with the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter always sees the current rows.
     */
    private ArrayList<PostModel> models;
    private TextView textViewBookmarksFeedNothing;
    /**
     * Scratch action built for each visible row in onScroll; after it is added to the list, only
     * its post id and type matter.
     */
    private PostActionModel postActionModel;
    /**
     * Wrapper sent to SendActionToServerService. It holds postActionModels, and the two are
     * replaced together after each send, so new actions never land in a list that was already
     * handed off.
     */
    private PostActionModelArrayList postActionModelArrayList;
    private ArrayList<PostActionModel> postActionModels;
    private ActionBar supportActionBar;
    private SharedPreferences sharedPreferences;

    public static BookmarksFragment newInstance() {
        return new BookmarksFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resets the shared action bar to shown with no custom view, since the scroll listener may
        // have hidden it.
        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.show();
        supportActionBar.setDisplayShowCustomEnabled(false);
        setHasOptionsMenu(true);
        // The options menu stays hidden until BookmarksAsync finishes and calls
        // setMenuVisibility(true).
        setMenuVisibility(false);
        getActivity().supportInvalidateOptionsMenu();

        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<>();
        postActionModelArrayList.setPostActionList(postActionModels);

        sharedPreferences = Utility.getSharedPreferences(getActivity());

        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        listView = (PullToRefreshListView) view.findViewById(R.id.listViewBookmarksFeedFragmentList);
        textViewBookmarksFeedNothing = (TextView) view.findViewById(R.id.textViewBookmarksFeedNothing);
        listView.setOnItemClickListener(new CustomItemOnItemClickListener(getActivity()));
        listView.setOnScrollListener(new MyOnScrollListener(supportActionBar));

        models = new ArrayList<>();
        adapter = new BookmarksAdapter(getActivity(), models);
        listView.setAdapter(adapter);

        // A blank PostModel gives the list one placeholder row while the feed loads; onPostExecute
        // clears it whatever the result.
        models.add(new PostModel());

        bookmarksAsync = new BookmarksAsync(getActivity());
        // This first load passes no CoreModel. doInBackground ignores its params, so it fetches
        // the same feed as the load started in onStart.
        bookmarksAsync.execute(new CoreModel[0]);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        SharedPreferences sharedPreferences = Utility.getSharedPreferences(getActivity());
        CoreModel coreModel = new CoreModel();
        // The stored token goes into the CoreModel passed to the task, or null if no token was
        // saved.
        coreModel.setToken(sharedPreferences.getString(getResources().getString(R.string._SP_TOKEN), null));
        bookmarksAsync = new BookmarksAsync(getActivity());
        bookmarksAsync.execute(coreModel);
    }

    @Override
    public void onDetach() {
        // Cancelling with true also interrupts the background thread. A cancelled task gets
        // onCancelled instead of onPostExecute, so models is not touched after the fragment has
        // gone.
        if (bookmarksAsync != null) {
            if (!bookmarksAsync.isCancelled()) {
                bookmarksAsync.cancel(true);
            }
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (bookmarksAsync != null) {
            if (!bookmarksAsync.isCancelled()) {
                bookmarksAsync.cancel(true);
            }
        }

        // onDestroyView has sent the actions so far, so this sends only those recorded since.
        sendReadAndImpression();

        if (supportActionBar != null)
            supportActionBar.setDisplayShowCustomEnabled(false);


        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Exceptions from the send are printed and swallowed so that super.onDestroyView still
        // runs.
        try {
            sendReadAndImpression();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Needs the fragment attached, because it uses getActivity() and getString. The list sent may
     * be empty if nothing was scrolled past or tapped since the last send.
     */
    private void sendReadAndImpression() {
        Intent intentService = new Intent(getActivity(), SendActionToServerService.class);
        Bundle extras = new Bundle();
        // This carries every READ and IMPRESSION action collected since the last send.
        extras.putSerializable(getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE), postActionModelArrayList);

        intentService.putExtras(extras);
        getActivity().startService(intentService);
        // Actions recorded from here on go into a new list, so none is sent twice.
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<>();
        postActionModelArrayList.setPostActionList(postActionModels);
    }

    /**
     * True shows the empty-state text in place of the list; false shows the list and hides the
     * text.
     */
    private void isVisibleTapToRefreshView(boolean isVisible) {
        if (isVisible) {
            textViewBookmarksFeedNothing.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            textViewBookmarksFeedNothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fetches the bookmarked feed off the main thread, then swaps it into models on the main
     * thread.
     */
    private class BookmarksAsync extends AsyncTask<CoreModel, Void, LocalPostModelArrayList> {

        private Activity activity;

        public BookmarksAsync(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected LocalPostModelArrayList doInBackground(CoreModel... params) {
            ChannelsOperations channelsOperations = new ChannelsOperations(activity);
            return channelsOperations.getBookmarkedChannelFeed();
        }

        @Override
        protected void onPostExecute(LocalPostModelArrayList result) {
            super.onPostExecute(result);
            // A result that arrives after the fragment has left its activity is dropped, since its
            // views and resources can't be used then.
            if (!isAdded()) {
                return;
            }
            if (!isCancelled()) {
                // Only a SUCCESSFUL message code with a post list fills the list. A null result, a
                // null code, any other code or a null list all leave it empty, which brings up the
                // empty-state text below.
                if (result != null && result.getMessageId() != null) {
                    if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()) && result.getPostList() != null) {
                        models.clear();
                        for (PostModel model : result.getPostList()) {
                            models.add(model);
                        }
                    } else {
                        models.clear();
                    }
                } else {
                    models.clear();
                }
                adapter.notifyDataSetChanged();
                setMenuVisibility(true);

                if (models != null && models.size() < 1) {
                    isVisibleTapToRefreshView(true);
                } else {
                    isVisibleTapToRefreshView(false);
                }
                // Pull-to-refresh is switched off once a result is shown, so pulling the list does
                // nothing.
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
    }

    private class CustomItemOnItemClickListener implements AdapterView.OnItemClickListener {

        private Activity activity;

        public CustomItemOnItemClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position - 1 skips the header row. For example, tapping list position 3 opens models
            // index 2, and that same index goes into the bundle.
            PostModel postModel = models.get(position - 1);

            PostActionModel postActionModel = new PostActionModel();
            postActionModel.setActionType(PostActionTypeEnum.READ.getId());
            postActionModel.setPostId(postModel.getId());
            postActionModels.add(postActionModel);

            // Re-setting the list keeps the wrapper pointing at the current postActionModels.
            postActionModelArrayList.setPostActionList(postActionModels);


            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string._B_SELECTED_POST_ITEM), postModel);
            bundle.putInt(getString(R.string._B_SELECTED_POST_ITEM_ID), position - 1);
            bundle.putBoolean(getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK), true);
            // Whether the post screen shows images comes from the saved setting, which is true if
            // nothing was saved.
            bundle.putBoolean(getString(R.string._B_SELECTED_POST_ITEM_SHOW_IMG), sharedPreferences.getBoolean(getString(R.string._SP_SHOW_IMAGE), true));
            Intent intent = new Intent(activity, MaterialPostActivity.class);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    /**
     * Hides the action bar when the list scrolls down and shows it again when it scrolls up, and
     * records an impression for each post scrolled into view.
     */
    private class MyOnScrollListener implements AbsListView.OnScrollListener, ViewTreeObserver.OnScrollChangedListener {
        private ActionBar supportActionBar;
        private int mLastFirstVisibleItem = 0;

        public MyOnScrollListener(ActionBar supportActionBar) {
            this.supportActionBar = supportActionBar;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            onScrollHideActionBar(view, firstVisibleItem, visibleItemCount, totalItemCount);

            // List position 0 is the pull-to-refresh header, so position p shows adapter row
            // p - 1. lastVisibleRow is an exclusive bound, kept within the adapter's rows.
            int firstVisibleRow = Math.max(firstVisibleItem - 1, 0);
            // With firstVisibleItem 0, visibleItemCount 5 and 10 adapter rows, rows 0 to 3 are
            // checked. With 3 adapter rows and visibleItemCount 6, the bound 5 is clamped to 3, so
            // rows 0 to 2 are checked.
            int lastVisibleRow = firstVisibleItem + visibleItemCount - 1;
            if (lastVisibleRow > adapter.getCount()) {
                lastVisibleRow = adapter.getCount();
            }
            // Every onScroll callback looks at each visible row; a post already recorded keeps
            // its one IMPRESSION entry, and the blank loading row gets none.
            for (int i = firstVisibleRow; i < lastVisibleRow; i++) {
                listView.getOnFocusChangeListener();

                PostModel postModel = adapter.getItem(i);
                postActionModel = new PostActionModel();
                postActionModel.setActionType(PostActionTypeEnum.IMPRESSION.getId());
                postActionModel.setPostId(postModel.getId());
                // Whether an entry already exists is decided by PostActionModel's own equals.
                if (postModel.getId() != null && !postActionModels.contains(postActionModel)) {
                    postActionModels.add(postActionModel);
                }
            }

            postActionModelArrayList.setPostActionList(postActionModels);
        }

        @Override
        public void onScrollChanged() {

        }

        public void onScrollHideActionBar(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reads the first visible position from the inner ListView rather than from the
            // callback's argument. Comparing it with the stored value gives the scroll direction:
            // going from 2 to 4 hides the bar, going from 4 to 2 shows it, and no change leaves
            // the bar as it is.
            final int currentFirstVisibleItem = listView.getRefreshableView().getFirstVisiblePosition();

            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                supportActionBar.hide();
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                supportActionBar.show();
            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }
}
