/*
 * Shows a pull-to-refresh list of rating posts. An AsyncTask fills it first from a copy cached in
 * shared preferences and then from the server. Scrolling records an IMPRESSION for each visible
 * post and tapping a row records a READ. These actions go into postActionModels, which is the list
 * held by postActionModelArrayList. When the view or fragment is destroyed, that holder goes to
 * SendActionToServerService and is replaced with a fresh one. refreshList hides the menu and
 * disables pull mode while loading, and onPostExecute shows the menu again; scrolling down hides
 * the action bar and scrolling up shows it.
 */
package com.bellarel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellarel.activities.MaterialPostActivity;
import com.bellarel.adapters.RatingFeedAdapter;
import com.bellarel.base.BaseFragment;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.bellarel.services.SendActionToServerService;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Fragment of Ratings feed in the app
 */
public class RatingsFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private RatingFeedAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is always cleared and refilled in place and
     * followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<PostModel> postModels;
    /**
     * Always the same object as the list inside postActionModelArrayList; both are replaced
     * together.
     */
    private ArrayList<PostActionModel> postActionModels;
    private PostActionModelArrayList postActionModelArrayList;
    private ActionBar supportActionBar;

    /**
     * Kept so onDetach and onDestroy can cancel a load still in flight.
     */
    private RatingsFeedAsyncFromServer ratingsFeedAsyncFromServer;
    private TextView newsComplexViewTapToRefresh;

    /**
     * @return returns a new instance of RatingsFragment
     */
    public static RatingsFragment newInstance() {
        return new RatingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Show the action bar
        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.show();
        supportActionBar.setDisplayShowCustomEnabled(false);

        View view = inflater.inflate(R.layout.fragment_rating, container,
                false);

        // The menu is enabled but kept hidden until a load finishes and onPostExecute makes it
        // visible.
        setHasOptionsMenu(true);
        setMenuVisibility(false);

        getActivity().supportInvalidateOptionsMenu();

        // Each new view starts with an empty action list tied to a new holder.
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<>();
        postActionModelArrayList.setPostActionList(postActionModels);

        newsComplexViewTapToRefresh = (TextView) view.findViewById(R.id.textViewRatingFragmentTapToRefresh);
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewRatingFragmentList);


        newsComplexViewTapToRefresh.setOnClickListener(new RefreshClickListener());

        // instance the objects
        if (postModels == null) {
            // Created only once per fragment instance, so posts already loaded survive when only
            // the view is rebuilt.
            postModels = new ArrayList<>();
        }
        adapter = new RatingFeedAdapter(getActivity(), postModels);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new CustomItemOnItemClickListener(getActivity()));

        listView.setOnScrollListener(new MyOnScrollListener(supportActionBar));
        // Each view creation starts a load, which first shows the cached posts and then asks the
        // server.
        refreshList();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps entries already in the menu from stacking with this fragment's own.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_newsfeed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnParth = false;
        switch (item.getItemId()) {
            case R.id.fragment_newsfeed_refresh:
                refreshList();
                returnParth = true;
                break;
            default:
                returnParth = super.onOptionsItemSelected(item);
                break;
        }
        return returnParth;
    }

    @Override
    public void onDetach() {
        if (ratingsFeedAsyncFromServer != null) {
            // cancel(true) may interrupt the background call; once cancelled, AsyncTask does not
            // call onPostExecute.
            if (!ratingsFeedAsyncFromServer.isCancelled())
                ratingsFeedAsyncFromServer.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (ratingsFeedAsyncFromServer != null) {
            if (!ratingsFeedAsyncFromServer.isCancelled())
                ratingsFeedAsyncFromServer.cancel(true);
        }
        // Runs after onDestroyView has already sent and replaced the list, so this sends whatever
        // was recorded since then, usually nothing.
        sendReadAndImpression();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Sends every action recorded so far; sendReadAndImpression then starts a new list.
        sendReadAndImpression();
        super.onDestroyView();
    }


    private void refreshList() {
        setMenuVisibility(false);
        // An empty list gets one blank PostModel so the list has a row while loading. onPreExecute
        // depends on this row: it only copies cached posts when the list is non-empty.
        if (postModels.size() == 0) {
            postModels.add(new PostModel());
            adapter.notifyDataSetChanged();
        }
        // Pull mode stays disabled during the load; onPostExecute disables it again on every
        // outcome.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setRefreshing(false);
        ratingsFeedAsyncFromServer = new RatingsFeedAsyncFromServer(getActivity());
        // From Honeycomb on, plain execute runs tasks one at a time on a shared serial executor;
        // the thread pool lets this load run without waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ratingsFeedAsyncFromServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            ratingsFeedAsyncFromServer.execute();
        }

    }

    private void isVisibleTapToRefreshView(boolean isVisible) {
        if (isVisible) {
            newsComplexViewTapToRefresh.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from the layout, not just from sight.
            newsComplexViewTapToRefresh.setVisibility(View.GONE);
        }
    }


    /**
     * Needs the fragment attached, because it builds the intent from getActivity(). The whole
     * holder is passed as a Serializable extra under a key taken from string resources.
     */
    private void sendReadAndImpression() {
        Intent intentService = new Intent(getActivity(), SendActionToServerService.class);
        Bundle extras = new Bundle();
        extras.putSerializable(getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE), postActionModelArrayList);
        intentService.putExtras(extras);
        getActivity().startService(intentService);
        // Actions recorded from here on go into a new list, so none is sent twice.
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<>();
        postActionModelArrayList.setPostActionList(postActionModels);
    }


    /**
     * When user scroll the list we might need to catch these informations :
     * 1. when a new item come to focus
     */


    private class MyOnScrollListener implements AbsListView.OnScrollListener, ViewTreeObserver.OnScrollChangedListener {
        /**
         * The first visible position seen on the previous scroll callback, used to tell scroll
         * direction.
         */
        private int mLastFirstVisibleItem = 0;
        private ActionBar supportActionBar;

        public MyOnScrollListener(ActionBar supportActionBar) {
            this.supportActionBar = supportActionBar;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScrollChanged() {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            onScrollHideActionBar(view, firstVisibleItem, visibleItemCount, totalItemCount);

            // List position 0 is the pull-to-refresh header, so position p shows adapter row
            // p - 1. lastVisibleRow is an exclusive bound, kept within the adapter's rows.
            int firstVisibleRow = Math.max(firstVisibleItem - 1, 0);
            // Example: positions 5 to 8 visible (firstVisibleItem 5, count 4) give rows 4 to 7,
            // with lastVisibleRow 8 as the exclusive end. With the header showing
            // (firstVisibleItem 0, count 4), rows 0 to 2 are used.
            int lastVisibleRow = firstVisibleItem + visibleItemCount - 1;

            // Clamps the range when positions past the last adapter row, such as a footer, are
            // visible.
            if (lastVisibleRow > adapter.getCount()) {
                lastVisibleRow = adapter.getCount();
            }

            // Runs on every scroll callback; a post that stays on screen keeps its one IMPRESSION
            // entry, and the blank loading row gets none.
            for (int i = firstVisibleRow; i < lastVisibleRow; i++) {
                listView.getOnFocusChangeListener();

                PostModel postModel = adapter.getItem(i);
                PostActionModel postActionModel = new PostActionModel();

                postActionModel.setActionType(PostActionTypeEnum.IMPRESSION.getId());
                postActionModel.setPostId(postModel.getId());
                if (postModel.getId() != null && !postActionModels.contains(postActionModel)) {
                    postActionModels.add(postActionModel);
                }
            }

            postActionModelArrayList.setPostActionList(postActionModels);
        }

        public void onScrollHideActionBar(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reads the first position from the inner list rather than the callback argument.
            // Example: going from 3 to 4 hides the bar, going from 4 to 2 shows it, and no change
            // leaves it as is.
            final int currentFirstVisibleItem = listView.getRefreshableView().getFirstVisiblePosition();

            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                supportActionBar.hide();
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                supportActionBar.show();
            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }


    private class CustomItemOnItemClickListener implements AdapterView.OnItemClickListener {

        private Activity activity;

        public CustomItemOnItemClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position 0 is the pull-to-refresh header, so position 1 maps to postModels index 0.
            PostModel postModel = postModels.get((position - 1));

            PostActionModel postActionModel = new PostActionModel();

            postActionModel.setActionType(PostActionTypeEnum.READ.getId());
            postActionModel.setPostId(postModel.getId());
            // No duplicate check here, so each tap adds another READ entry.
            postActionModels.add(postActionModel);

            postActionModelArrayList.setPostActionList(postActionModels);

            Bundle bundle = new Bundle();
            // The chosen post goes to MaterialPostActivity as a Serializable extra under a key
            // taken from string resources.
            bundle.putSerializable(getResources().getString(R.string._B_SELECTED_POST_ITEM), postModel);

            Intent intent = new Intent(activity, MaterialPostActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.textViewRatingFragmentTapToRefresh) {
                isVisibleTapToRefreshView(false);
                refreshList();
            }
        }
    }


    /**
     * This async contains two tasks :
     * 1. load cache data
     * 2. Getting posts list from server
     */
    private class RatingsFeedAsyncFromServer extends AsyncTask<Void, Void, PostModelArrayList> {

        /**
         * Holds the cached posts read in onPreExecute; it stays null if reading fails.
         */
        private PostModelArrayList cachePostModelArrayList;
        private Activity activity;
        private SharedPreferences sharedPreferences;

        public RatingsFeedAsyncFromServer(Activity activity) {
            this.activity = activity;
            this.sharedPreferences = Utility.getSharedPreferences(activity);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // When nothing has been cached yet, the default "{}" is converted instead.
            String cashedModels = sharedPreferences.getString(getResources().getString(R.string._SP_CACHE_RATINGS_POST_MODELS), "{}");

            ObjectConverter<PostModelArrayList> objectConverter = new ObjectConverter<>();
            try {
                // On IOException the field stays null and the cached step is skipped.
                cachePostModelArrayList = objectConverter.getClassObject(cashedModels, PostModelArrayList.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (cachePostModelArrayList != null) {
                // Cached posts replace the current rows, usually the blank row refreshList added.
                // A null cached post list leaves the rows unchanged.
                if (cachePostModelArrayList.getPostList() != null && postModels.size() > 0) {
                    postModels.clear();
                    for (PostModel post : cachePostModelArrayList.getPostList()) {
                        postModels.add(post);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected PostModelArrayList doInBackground(Void... params) {
            NetworkOperations networkOperations = new NetworkOperations(activity);
            // Runs off the main thread; the request sends a new, empty CoreModel.
            return networkOperations.getRatingPostModelList(new CoreModel());
        }

        @Override
        protected void onPostExecute(PostModelArrayList result) {
            super.onPostExecute(result);
            // isAdded guards the later calls to getResources and the views once the fragment has
            // left its activity. A null result or null message code skips straight to the final
            // reset below.
            if (isAdded() && !isCancelled() && result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode())) {
                    // A token error is handed to Utility.finishForToken and the list is left
                    // untouched.
                    Utility.finishForToken(activity);
                } else if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                    // A null post list keeps the current rows, including a blank placeholder.
                    if (result.getPostList() != null) {
                        postModels.clear();
                        for (PostModel post : result.getPostList()) {
                            postModels.add(post);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();

                    // Caching post list
                    ObjectConverter<PostModelArrayList> objectConverter = new ObjectConverter<>();
                    try {
                        // The whole result is stored as a string under the cache key, so the next
                        // onPreExecute can show it before the server answers. commit writes
                        // synchronously on the main thread.
                        sharedPreferences.edit().putString(getResources().getString(R.string._SP_CACHE_RATINGS_POST_MODELS), objectConverter.getClassString(result)).commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other message code only ends the refresh animation and keeps the rows
                    // already shown.
                    listView.onRefreshComplete();
                }
            }
            // Runs on every outcome, so pull-to-refresh is never left enabled and the menu
            // hidden by refreshList shows again.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            setMenuVisibility(true);
        }
    }
}
