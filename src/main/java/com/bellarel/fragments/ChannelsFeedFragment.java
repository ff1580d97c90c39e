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
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellarel.activities.MaterialPostActivity;
import com.bellarel.adapters.ChannelFeedAdapter;
import com.bellarel.base.BaseFragment;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.models.PostDataModel;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.ActionBarOperations;
import com.bellarel.operations.ChannelFeedInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.bellarel.services.SendActionToServerService;
import com.sectionedactionbarlist.ItemSelectedListener;
import com.sectionedactionbarlist.ListConfiguration;
import com.sectionedactionbarlist.SectionedActionBarList;
import com.sectionedactionbarlist.model.Section;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <h1>ChannelsFeedFragment</h1>
 * This is master fragment for list.<br>
 * Has custom adapter {@link ChannelFeedAdapter}.
 * Is main page of application. Retrieve all post from {@link ChannelFeedAsyncFromServer} class from server.<br>
 * If instance give back models , use this and show to page.<br>
 * Has inner class -> {@link CacheAsyncTask}<br>
 * With pull to up, down. <br>
 * For retrieving data from list selection.<br>
 * Successfully retrieved models are cached on disk and shown first on the next refresh.
 *
 * @see BaseFragment
 * @see PullToRefreshListView
 * @see PullToRefreshBase.OnRefreshListener2
 * @see AdapterView.OnItemClickListener
 * @see ItemSelectedListener
 * @see AbsListView.OnScrollListener
 * @see CustomOnRefreshListener
 */
public class ChannelsFeedFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private ChannelFeedAdapter adapter;
    private boolean isPullDownToRefresh;
    private SharedPreferences sharedPreferences;
    private int categoryId;
    private TextView newsComplexViewTapToRefresh, textViewChannelFeedNothing;
    private ChannelFeedInstance channelFeedInstance;
    private boolean isFilter = false;
    private ActionBar supportActionBar;
    private PostActionModelArrayList postActionModelArrayList;
    private ArrayList<PostActionModel> postActionModels;
    private ChannelFeedFilteredById channelFeedFilteredById;
    private ChannelFeedAsyncFromServer channelFeedAsyncFromServer;

    /**
     * Instantiates a new channels feed fragment.
     */
    public ChannelsFeedFragment() {
    }

    /**
     * Factory for create new instance
     *
     * @return the channels feed fragment
     */
    public static ChannelsFeedFragment newInstance() {
        return new ChannelsFeedFragment();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast needs the host to be an AppCompatActivity with a support action bar.
        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.show();
        supportActionBar.setHideOnContentScrollEnabled(true);
        sharedPreferences = Utility.getSharedPreferences(getActivity());
        View view = inflater.inflate(R.layout.fragment_channel_feed, container, false);
        setHasOptionsMenu(true);
        setMenuVisibility(false);
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<PostActionModel>();
        postActionModelArrayList.setPostActionList(postActionModels);
        newsComplexViewTapToRefresh = (TextView) view.findViewById(R.id.textViewChannelFeedTapToRefresh);
        textViewChannelFeedNothing = (TextView) view.findViewById(R.id.textViewChannelFeedNothing);
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewChannelFeedFragmentList);
        newsComplexViewTapToRefresh.setOnClickListener(new RefreshClickListener());
        listView.setOnScrollListener(new MyOnScrollListener(supportActionBar));
        // The key "message" must match the one written in onSaveInstanceState. A fresh start takes
        // the shared ChannelFeedInstance instead.
        if (savedInstanceState != null) {
            channelFeedInstance = (ChannelFeedInstance) savedInstanceState.getSerializable("message");
        } else {
            channelFeedInstance = ChannelFeedInstance.getInstance();
        }
        // The lists are created here so later code can clear and add without null checks. The
        // adapter is built on this same models list, and the rest of the fragment changes it in
        // place and then calls notifyDataSetChanged.
        if (channelFeedInstance.getModels() == null) {
            channelFeedInstance.setModels(new ArrayList<PostModel>());
        }
        if (channelFeedInstance.getBookmarkeds() == null) {
            channelFeedInstance.setBookmarkeds(new ArrayList<Integer>());
        }
        // A restored feed's posts also go into the shared instance, which a tapped row and the
        // post screen read.
        ChannelFeedInstance.getInstance().setModels(channelFeedInstance.getModels());
        adapter = new ChannelFeedAdapter(getActivity(), channelFeedInstance.getModels());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CustomItemOnItemClickListener(getActivity()));
        listView.setOnRefreshListener(new CustomOnRefreshListener());
        // For a logged-in user no load starts here. The feed loads from the channel drop-down's
        // selection handler. Other users get the unfiltered feed at once.
        if (Utility.isUserLogedIn(getActivity())) {
            makeDropDownMenu();
        } else {
            refreshList(true);
        }
        return view;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("message", channelFeedInstance);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateOptionsMenu(android.view.Menu,
     * android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating so only this fragment's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_newsfeed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onOptionsItemSelected(android.view.MenuItem
     * )
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.fragment_newsfeed_refresh:
                refreshList(true);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellarel.base.BaseFragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the current models when the fragment comes back to the front.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellarel.base.BaseFragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        try {
            // Cancelling the server task makes its onPostExecute skip the UI work.
            if (channelFeedAsyncFromServer != null && !channelFeedAsyncFromServer.isCancelled()) {
                channelFeedAsyncFromServer.cancel(true);
            }
            // Clears the models of the shared instance, so a new fragment built from getInstance()
            // starts with an empty feed.
            channelFeedInstance = ChannelFeedInstance.getInstance();
            if (channelFeedInstance.getModels() != null) {
                channelFeedInstance.getModels().clear();
            }
            sendReadAndImpression();
            // Removes the custom drop-down view enabled in makeDropDownMenu.
            supportActionBar.setDisplayShowCustomEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.bellarel.base.BaseFragment#onDestroyView()
     */
    @Override
    public void onDestroyView() {
        try {
            sendReadAndImpression();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Make drop down menu.<br>
     * Filter post items.<br>
     * Start AsyncTask for filtration request
     */
    private void makeDropDownMenu() {
        if (supportActionBar == null) {
            getActivity().finish();
        }
        supportActionBar.setTitle("");
        supportActionBar.setDisplayShowCustomEnabled(true);
        ActionBarOperations actionBarOperations = new ActionBarOperations(getActivity());
        List<Section> sections = actionBarOperations.getUserChannelsAsSections();
        ListConfiguration configuration = new ListConfiguration(getResources());
        configuration.setActionBarItemColorResource(com.sectionedactionbarlist.R.color.brown);
        configuration.setIndicatorDrawableResource(com.sectionedactionbarlist.R.drawable.spinner_indicator_dark);
        configuration.setSectionTitleColorResource(com.sectionedactionbarlist.R.color.teal);
        configuration.setBigTitleColorRes(R.color.dark_grey);
        configuration.setDropdownItemColorResources(com.sectionedactionbarlist.R.color.light_blue, R.color.dark_grey);
        final SectionedActionBarList actionBarList = new SectionedActionBarList(getActivity(), getResources(),
                supportActionBar).from(sections);
        actionBarList.setItemSelectedListener(new ItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id, String sectionName,
                                       String itemName, int categoryId) {
                super.onItemSelected(parent, view, position, id, sectionName, itemName, categoryId);
                ChannelsFeedFragment.this.categoryId = categoryId;
                // The first drop-down row means the unfiltered feed. Any other row filters by its
                // categoryId.
                if (position == 0) {
                    isFilter = false;
                    // A filtered load still running must not land in the unfiltered feed.
                    if (channelFeedFilteredById != null && !channelFeedFilteredById.isCancelled()) {
                        channelFeedFilteredById.cancel(true);
                    }
                    channelFeedInstance.getModels().clear();
                    isVisibleTapToRefreshView(false);
                    refreshList(true);
                } else {
                    // A non-first row with category 0 stops here and leaves the current list as
                    // is, though categoryId has already been stored.
                    if (categoryId == 0)
                        return;
                    isFilter = true;
                    channelFeedInstance.getModels().clear();
                    isVisibleTapToRefreshView(false);
                    sendReadAndImpression();
                    // The models were cleared just above, so this check holds whenever the
                    // instance and its list exist. isPullDownToRefresh then becomes true and the
                    // filtered task fetches a fresh first page, replacing the list.
                    if (channelFeedInstance != null && channelFeedInstance.getModels() != null && channelFeedInstance.getModels().size() == 0) {
                        channelFeedInstance.getModels().add(new PostModel());
                        listView.setMode(Mode.DISABLED);
                        adapter.notifyDataSetChanged();
                        isPullDownToRefresh = true;
                    }
                    // Set false for refresh event
                    listView.setRefreshing(false);
                    // Any running load is cancelled before the new filter starts. The
                    // onPostExecute methods check isCancelled(), so a late result from an earlier
                    // request does not land in this list.
                    if (channelFeedAsyncFromServer != null && !channelFeedAsyncFromServer.isCancelled()) {
                        channelFeedAsyncFromServer.cancel(true);
                    }
                    if (channelFeedFilteredById != null && !channelFeedFilteredById.isCancelled()) {
                        channelFeedFilteredById.cancel(true);
                    }
                    // From Honeycomb on, execute() runs tasks one at a time. The thread pool lets
                    // this load run alongside other tasks such as the cache writer.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        channelFeedFilteredById = new ChannelFeedFilteredById(getActivity(), isPullDownToRefresh);
                        channelFeedFilteredById.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PostDataModel(0, 0,
                                0, categoryId));
                    } else {
                        channelFeedFilteredById = new ChannelFeedFilteredById(getActivity(), isPullDownToRefresh);
                        channelFeedFilteredById.execute(new PostDataModel(0, 0, 0, categoryId));
                    }
                }
            }
        });

    }

    /**
     * <h1>ChannelFeedFilteredById</h1>
     * 
     * <p>
     * Return with filtered models.
     * </p>
     *
     */
    private class ChannelFeedFilteredById extends AsyncTask<PostDataModel, Void, PostModelArrayList> {
        private boolean isUp;
        private Activity activity;

        /**
         * Instantiates a new channel feed filtered by Id.<br>
         * Filter from server
         *
         * @param activity the activity
         * @param isUp     the is up
         */
        public ChannelFeedFilteredById(Activity activity, boolean isUp) {
            this.activity = activity;
            this.isUp = isUp;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected PostModelArrayList doInBackground(PostDataModel... params) {
            PostDataModel postDataModel = params[0];
            // The bookmark ids are reloaded on the worker thread before each fetch and stored on
            // the shared instance.
            channelFeedInstance.setBookmarkeds(getBookmarkedIdList(activity));
            PostModelArrayList postModelList;
            NetworkOperations networkOperations = new NetworkOperations(activity);
            // A pull-down asks for the newest 10 posts with both counts set to zero. Otherwise the
            // counts of posts already shown go with the request.
            if (isUp) {
                postDataModel.setTotalPostCount(10);
                postDataModel.setSponsPostCount(0);
                postDataModel.setFreePostCount(0);
                postModelList = networkOperations.getPostsModelListById(postDataModel);
            } else {
                // Counts the sponsored (isSponsored == 1) and other posts already in the list so
                // the request can report what has been loaded. For example, 3 sponsored and 7
                // other posts give spons=3 and free=7. Rows whose isSponsored is null, such as the
                // empty placeholder, are not counted. 10 is the requested page size.
                int postSponsored = 0, postUnSponsored = 0;
                for (PostModel model : channelFeedInstance.getModels()) {
                    if (model != null && model.getIsSponsored() != null) {
                        if (model.getIsSponsored().equals(1)) {
                            postSponsored++;
                        } else {
                            postUnSponsored++;
                        }
                    }
                }
                postDataModel.setSponsPostCount(postSponsored);
                postDataModel.setFreePostCount(postUnSponsored);
                postDataModel.setTotalPostCount(10);
                postModelList = networkOperations.getPostsModelListById(postDataModel);
            }
            return postModelList;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(PostModelArrayList result) {
            super.onPostExecute(result);
            // Skips the UI work if the fragment is no longer attached or the task was cancelled.
            // The views and getString calls need an attached fragment.
            if (isAdded() && !isCancelled()) {
                if (result != null) {
                    if (result.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode())) {
                        Utility.finishForToken(activity);
                    } else if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                        if (result.getPostList() != null) {
                            // A pull-down result replaces the whole list, placeholder included. A
                            // pull-up result is appended after the posts already shown.
                            if (isUp) {
                                channelFeedInstance.getModels().clear();
                                for (PostModel postModel : result.getPostList()) {
                                    channelFeedInstance.getModels().add(postModel);
                                }
                            } else {
                                for (PostModel postModel : result.getPostList()) {
                                    channelFeedInstance.getModels().add(postModel);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        listView.setMode(Mode.BOTH);
                    } else {
                        listView.onRefreshComplete();
                        listView.setMode(Mode.BOTH);
                    }
                } else {
                    // A null result ends the refresh and shows the tap-to-refresh view instead of
                    // the list.
                    isVisibleTapToRefreshView(true);
                    listView.onRefreshComplete();
                    listView.setMode(Mode.BOTH);
                }
                // With at least one row the "nothing" text is hidden and the list is shown, or the
                // tap-to-refresh view after a null result. Otherwise the "nothing" text replaces
                // the list.
                if (channelFeedInstance.getModels() != null && channelFeedInstance.getModels().size() >= 1) {
                    textViewChannelFeedNothing.setVisibility(View.GONE);
                    newsComplexViewTapToRefresh.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    isVisibleTapToRefreshView(result == null);
                } else {
                    textViewChannelFeedNothing.setVisibility(View.VISIBLE);
                    newsComplexViewTapToRefresh.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
                // This undoes setMenuVisibility(false) from refreshList.
                setMenuVisibility(true);
            }
        }

        /**
         * Gets the bookmarked id list for control
         *
         * @param activity the activity
         * @return the bookmarked id list
         */
        private ArrayList<Integer> getBookmarkedIdList(Activity activity) {
            ChannelsOperations channelsOperations = new ChannelsOperations(activity);
            return channelsOperations.getBookmarks();
        }
    }

    /**
     * <h1>ChannelFeedAsyncFromServer</h1>
     * 
     * <p>
     * Retrieve posts from server .
     * </p>
     *
     */
    private class ChannelFeedAsyncFromServer extends AsyncTask<Void, Void, PostModelArrayList> {
        private boolean isUp;
        private Activity activity;
        private PostDataModel postDataModel;
        private PostModelArrayList cachPostModelArrayList;

        /**
         * Instantiates a new channel feed async for retrieving data from server.
         *
         * @param activity the activity
         * @param isUp     the is up
         */
        public ChannelFeedAsyncFromServer(Activity activity, boolean isUp) {
            this.activity = activity;
            this.isUp = isUp;
            postDataModel = new PostDataModel();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPreExecute()
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The cache is read only when the list holds at most one row or this is a pull-down.
            // One row still counts as empty because refreshList puts a single empty PostModel into
            // an empty list before starting this task.
            if (channelFeedInstance.getModels() == null || channelFeedInstance.getModels().size() <= 1 || isUp) {
                // "{}" is the fallback when nothing has been cached yet. If parsing fails,
                // cachPostModelArrayList stays null and the cache is skipped.
                String cashedModels = sharedPreferences.getString(getString(R.string._SP_CACHE_POST_MODELS), "{}");
                ObjectConverter<PostModelArrayList> objectConverter = new ObjectConverter<PostModelArrayList>();
                try {
                    cachPostModelArrayList = objectConverter.getClassObject(cashedModels, PostModelArrayList.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The size() > 0 test passes when the single empty placeholder row is present, so
                // cached posts replace that placeholder and show before the server answers. A
                // truly empty list is not filled from the cache here.
                if (cachPostModelArrayList != null && cachPostModelArrayList.getPostList() != null && channelFeedInstance.getModels().size() > 0) {
                    channelFeedInstance.getModels().clear();
                    for (PostModel postModel : cachPostModelArrayList.getPostList()) {
                        channelFeedInstance.getModels().add(postModel);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // A pull-down sends the id stored under _SP_CACHE_LAST and a pull-up sends the one
            // under _SP_CACHE_OLDEST. -1 is sent when no such id has been stored.
            int coreId;
            if (isUp) {
                coreId = sharedPreferences.getInt(activity.getString(R.string._SP_CACHE_LAST), -1);
            } else {
                coreId = sharedPreferences.getInt(activity.getString(R.string._SP_CACHE_OLDEST), -1);
            }
            postDataModel.setCoreId(coreId);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected PostModelArrayList doInBackground(Void... params) {
            PostModelArrayList result = null;
            if (isAdded() && !isCancelled()) {
                // Bookmarks are refreshed before the network call, the same as in the filtered
                // task.
                channelFeedInstance.setBookmarkeds(getBookmarkedIdList(activity));
                NetworkOperations networkOperations = new NetworkOperations(activity);
                if (isUp) {
                    postDataModel.setTotalPostCount(10);
                    postDataModel.setSponsPostCount(0);
                    postDataModel.setFreePostCount(0);
                    result = networkOperations.getAllPostModelList(postDataModel);
                } else {
                    // Same counting as in ChannelFeedFilteredById: rows without isSponsored, such
                    // as the empty placeholder, are not counted.
                    int postSponsored = 0, postUnSponsored = 0;
                    for (PostModel model : channelFeedInstance.getModels()) {
                        if (model != null && model.getIsSponsored() != null) {
                            if (model.getIsSponsored().equals(1)) {
                                postSponsored++;
                            } else {
                                postUnSponsored++;
                            }
                        }
                    }
                    postDataModel.setSponsPostCount(postSponsored);
                    postDataModel.setFreePostCount(postUnSponsored);
                    postDataModel.setTotalPostCount(10);
                    result = networkOperations.getAllPostModelList(postDataModel);
                }
            }
            return result;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(PostModelArrayList result) {
            super.onPostExecute(result);
            // Same guard as in the filtered task: nothing touches views after detaching or
            // cancellation.
            if (isAdded() && !isCancelled()) {
                if (result != null) {
                    if (result.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode())) {
                        Utility.finishForToken(activity);
                    } else if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                        if (result.getPostList() != null) {
                            // A pull-down replaces the list and a pull-up appends to it, the same
                            // as the filtered task.
                            if (isUp) {
                                channelFeedInstance.getModels().clear();
                                for (PostModel postModel : result.getPostList()) {
                                    channelFeedInstance.getModels().add(postModel);
                                }
                            } else {
                                for (PostModel postModel : result.getPostList()) {
                                    channelFeedInstance.getModels().add(postModel);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        listView.setMode(Mode.BOTH);
                        // Only successful server results are cached, written from a background
                        // task. A later onPreExecute can then show them first.
                        CacheAsyncTask cacheAsyncTask = new CacheAsyncTask(activity);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            cacheAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
                        } else {
                            cacheAsyncTask.execute(result);
                        }
                    } else if (result.getMessageId().equals(MessagesEnum.NO_INTERNET_CONNECTION.getCode()) || result.getMessageId().equals(MessagesEnum.NO_NETWORK_CONNECTION.getCode()) || result.getMessageId().equals(MessagesEnum.SERVER_CONNECTION_PROBLEM.getCode())) {
                        Utility.showCustomToast(activity, R.string.message_internet_connection_problem);
                    }
                } else {
                    Utility.showCustomToast(activity, R.string.message_error_maybe_no_category_choosen);
                }

                // The refresh indicator is ended, pulling is enabled and the menu is shown again
                // on every outcome, including errors and a null result. Otherwise the list could
                // stay stuck in the refreshing state with pulling and refreshing disabled.
                listView.onRefreshComplete();
                listView.setMode(Mode.BOTH);
                setMenuVisibility(true);
                // Only the "nothing" text is toggled here. The list's own visibility is not
                // changed.
                if (channelFeedInstance.getModels() != null && channelFeedInstance.getModels().size() >= 1) {
                    textViewChannelFeedNothing.setVisibility(View.GONE);
                } else {
                    textViewChannelFeedNothing.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Gets the bookmarked id list.
         *
         * @param activity the activity
         * @return the bookmarked id list
         */
        private ArrayList<Integer> getBookmarkedIdList(Activity activity) {
            ChannelsOperations channelsOperations = new ChannelsOperations(activity);
            return channelsOperations.getBookmarks();
        }
    }

    /**
     * <h1>CacheAsyncTask</h1>
     * 
     * <p>
     * This AsyncTask caches the retrieved post models.<br>
     * Call store post method.
     * </p>
     *
     */
    private class CacheAsyncTask extends AsyncTask<PostModelArrayList, Void, Void> {
        private Activity activity;

        /**
         * Instantiates a new cache async task for post caching.
         *
         * @param activity the activity
         */
        public CacheAsyncTask(Activity activity) {
            this.activity = activity;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected Void doInBackground(PostModelArrayList... postModelArrayLists) {
            try {
                ChannelsOperations channelsOperations = new ChannelsOperations(activity);
                channelsOperations.saveCachePostModels(postModelArrayLists[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Send Read and Impression id list to server.<br>
     * For control proper post
     */
    private void sendReadAndImpression() {
        // Sends the actions recorded since the last send to SendActionToServerService. It is
        // called on refresh, on filter change and when the view or fragment is destroyed.
        Intent intentService = new Intent(getActivity(), SendActionToServerService.class);
        Bundle extras = new Bundle();
        extras.putSerializable(getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE), postActionModelArrayList);
        intentService.putExtras(extras);
        getActivity().startService(intentService);
        // Actions recorded from here on go into a new list, so none is sent twice.
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<PostActionModel>();
        postActionModelArrayList.setPostActionList(postActionModels);
    }

    /**
     * Start to asynctask, is main feed which set last id and oldest
     *
     * @param isUp the is up post
     */
    private void refreshList(boolean isUp) {
        // The options menu stays hidden during a load.
        setMenuVisibility(false);
        sendReadAndImpression();
        if (!isFilter) {
            // An empty list gets one empty PostModel so the adapter has a row while loading.
            // Pulling is disabled until onPostExecute sets Mode.BOTH again.
            if (channelFeedInstance != null && channelFeedInstance.getModels() != null && channelFeedInstance.getModels().size() == 0) {
                channelFeedInstance.getModels().add(new PostModel());
                listView.setMode(Mode.DISABLED);
                adapter.notifyDataSetChanged();
            }
            // Set false for refresh event
            listView.setRefreshing(false);
            channelFeedAsyncFromServer = new ChannelFeedAsyncFromServer(getActivity(), isUp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                channelFeedAsyncFromServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                channelFeedAsyncFromServer.execute();
            }
        } else {
            // In filter mode a refresh reruns the category request with the same categoryId. The
            // task is kept in channelFeedFilteredById so that a later selection can cancel it.
            channelFeedFilteredById = new ChannelFeedFilteredById(getActivity(), isUp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                channelFeedFilteredById.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PostDataModel(0, 0, 0, categoryId));
            } else {
                channelFeedFilteredById.execute(new PostDataModel(0, 0, 0, categoryId));
            }
        }
    }


    /**
     * Control listView items visibility
     *
     * @param isVisible the is visible
     */
    private void isVisibleTapToRefreshView(boolean isVisible) {
        // Hiding the tap-to-refresh view also hides the "nothing" text and shows the list. Showing
        // it only hides the list.
        if (isVisible) {
            newsComplexViewTapToRefresh.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            newsComplexViewTapToRefresh.setVisibility(View.GONE);
            textViewChannelFeedNothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /* ############################################################## */
    /* ############################################################## */

    /**
     * <h1>RefreshClickListener</h1>
     * 
     * <p>
     * Simple OnClickListener which start to retrieve data for user.
     * </p>
     *
     */
    private class RefreshClickListener implements View.OnClickListener {
        /*
         * (non-Javadoc)
         *
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                // Only the tap-to-refresh view triggers a reload, and it always loads the newest
                // posts.
                case R.id.textViewChannelFeedTapToRefresh: {
                    isVisibleTapToRefreshView(false);
                    refreshList(true);
                    break;
                }
            }
        }
    }

    /**
     * <h1>CustomItemOnItemClickListener</h1>
     * 
     * <p>
     * Custom OnItemClickListener. Prepare data for post fragment.<br>
     * And start to activity
     * </p>
     * 
     *
     */
    private class CustomItemOnItemClickListener implements AdapterView.OnItemClickListener {
        private Activity activity;

        /**
         * Instantiates a new custom item click listener.
         *
         * @param activity the activity
         */
        public CustomItemOnItemClickListener(Activity activity) {
            this.activity = activity;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.AdapterView.OnItemClickListener#onItemClick(
         * android.widget.AdapterView, android.view.View, int, long)
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            channelFeedInstance = ChannelFeedInstance.getInstance();
            // The click position is one ahead of the model index, so position 1 opens models[0].
            // The same shifted index goes into both bundle extras below.
            PostModel postModel = channelFeedInstance.getModels().get(position - 1);
            PostActionModel postActionModel = new PostActionModel();
            // A click records both a READ and an IMPRESSION action for the post. They are sent
            // later by sendReadAndImpression.
            postActionModel.setActionType(PostActionTypeEnum.READ.getId());
            postActionModel.setPostId(postModel.getId());
            postActionModels.add(postActionModel);
            postActionModel = new PostActionModel();
            postActionModel.setActionType(PostActionTypeEnum.IMPRESSION.getId());
            postActionModel.setPostId(postModel.getId());
            postActionModels.add(postActionModel);
            postActionModelArrayList.setPostActionList(postActionModels);
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string._B_SELECTED_POST_ITEM), postModel);
            bundle.putInt(getString(R.string._B_SELECTED_POST_ITEM_ID), position - 1);
            bundle.putInt(getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK), position - 1);
            // Image display defaults to on when the preference has never been set.
            bundle.putBoolean(getResources().getString(R.string._B_SELECTED_POST_ITEM_SHOW_IMG), sharedPreferences.getBoolean(getResources()
                    .getString(R.string._SP_SHOW_IMAGE), true));
            Intent intent = new Intent(activity, MaterialPostActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * <h1>MyOnScrollListener</h1>
     * 
     * <p>
     * Handling visible post, for send impression post to server
     * </p>
     *
     */
    private class MyOnScrollListener implements AbsListView.OnScrollListener, ViewTreeObserver.OnScrollChangedListener {

        private int mLastFirstVisibleItem = 0;
        private ActionBar supportActionBar;

        /**
         * Instantiates a new my on scroll listener.
         */
        public MyOnScrollListener(ActionBar supportActionBar) {
            this.supportActionBar = supportActionBar;
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged
         * (android.widget.AbsListView, int)
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.AbsListView.OnScrollListener#onScroll(android
         * .widget.AbsListView, int, int, int)
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            onScrollHideActionBar();
            // List position 0 is the pull-to-refresh header, so position p shows adapter row p - 1.
            // The end of the visible range is an exclusive bound, kept within the adapter. For
            // example, first=5, visible=4 and count=6 give rows 4 and 5.
            int firstItem = Math.max(firstVisibleItem - 1, 0);
            int lastItem = firstVisibleItem + visibleItemCount - 1;
            if (lastItem > adapter.getCount()) {
                lastItem = adapter.getCount();
            }
            // onScroll fires many times during one scroll; a post already in postActionModels
            // keeps its one IMPRESSION, and the blank loading row gets none.
            for (int i = firstItem; i < lastItem; i++) {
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

        /*
         * (non-Javadoc)
         *
         * @see android.view.ViewTreeObserver.OnScrollChangedListener#
         * onScrollChanged()
         */
        @Override
        public void onScrollChanged() {

        }

        /**
         * Hides the action bar when scrolling down and shows it when scrolling up.
         */
        public void onScrollHideActionBar() {
            final int currentFirstVisibleItem = listView.getRefreshableView().getFirstVisiblePosition();
            // A growing first visible position means scrolling down, which hides the action bar. A
            // shrinking one shows it, and an equal one leaves it unchanged.
            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                supportActionBar.hide();
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                supportActionBar.show();
            }
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }

    }

    /**
     * <h1>CustomOnRefreshListener</h1>
     * {@link PullToRefreshBase.OnRefreshListener2}
     * <p>
     * Retrieve data. Pull down to refresh
     * </p>
     * <p>
     * Pull up to load more news.
     * </p>
     *
     */
    private class CustomOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        /*
         * (non-Javadoc)
         *
         * @see com.handmark.pulltorefresh.library.PullToRefreshBase.
         * OnRefreshListener2
         * #onPullDownToRefresh(com.handmark.pulltorefresh.library
         * .PullToRefreshBase)
         */
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            // Pull-down loads the newest posts (isUp = true). Pull-up loads older posts after the
            // ones shown (isUp = false).
            isPullDownToRefresh = true;
            refreshList(true);
        }

        /*
         * (non-Javadoc)
         *
         * @see com.handmark.pulltorefresh.library.PullToRefreshBase.
         * OnRefreshListener2
         * #onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase
         * )
         */
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
            isPullDownToRefresh = false;
            refreshList(false);
        }
    }

}
