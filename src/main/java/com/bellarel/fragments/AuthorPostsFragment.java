/*
 * Shows the posts of one author, category and language in a pull-to-refresh list. A background
 * task fills a request with these filters and fetches a page of 10 posts through
 * NetworkOperations. Pulling down reloads the first page and replaces the rows. Pulling up sends
 * counts of sponsored and free posts already held and appends the reply. Scrolling records an
 * impression for each visible post, and a tap records a read and opens the post screen. These
 * actions collect in a list that SendActionToServerService receives when the view or the fragment
 * is destroyed; scrolling down also hides the action bar and scrolling up shows it.
 */
package com.bellarel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bellarel.activities.MaterialPostActivity;
import com.bellarel.adapters.AuthorPostsAdapter;
import com.bellarel.base.BaseFragment;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.models.PostDataModel;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.SendActionToServerService;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class AuthorPostsFragment extends BaseFragment {

    /**
     * Request filters, read back from the arguments Bundle in onCreateView.
     */
    private int author;
    private int category;
    private int lang;

    private TextView newsComplexViewTapToRefresh;
    private TextView textViewChannelFeedNothing;
    private PullToRefreshListView listView;
    private AuthorPostsAdapter adapter;
    /**
     * Rows behind the adapter. The field is created only when null, so rows outlive a view
     * recreation while the instance lives. While the first page loads it holds one blank PostModel
     * as a placeholder.
     */
    private ArrayList<PostModel> postModels;
    /**
     * Wrapper handed to the service; its list is pointed at postActionModels after each change,
     * and both are replaced together after each send.
     */
    private PostActionModelArrayList postActionModelArrayList;
    private ArrayList<PostActionModel> postActionModels;
    private ActionBar supportActionBar;
    /**
     * The most recent load task, which onDetach and onDestroy cancel.
     */
    private AuthorPostsAsyncTask authorPostsAsyncTask;

    /**
     * Used when the system recreates the fragment; the filters then come only from the arguments.
     */
    public AuthorPostsFragment() {
    }

    /**
     * The arguments are kept in fields and in the arguments Bundle, from which a fragment
     * recreated through the empty constructor takes them back.
     */
    public AuthorPostsFragment(int author, int category, int lang) {
        this.author = author;
        this.category = category;
        this.lang = lang;
        Bundle arguments = new Bundle();
        arguments.putInt("author", author);
        arguments.putInt("category", category);
        arguments.putInt("lang", lang);
        setArguments(arguments);
    }

    public static AuthorPostsFragment newInstance(int author, int category, int lang) {
        return new AuthorPostsFragment(author, category, lang);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read from the arguments rather than the fields, so a fragment built through the empty
        // constructor still gets its filters.
        author = getArguments().getInt("author");
        category = getArguments().getInt("category");
        lang = getArguments().getInt("lang");
        // The cast requires an AppCompatActivity host; the same action bar goes to the scroll
        // listener, which hides and shows it.
        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.show();
        supportActionBar.setDisplayShowCustomEnabled(false);
        View view = inflater.inflate(R.layout.fragment_author_posts, container, false);
        // The fragment takes part in the options menu but keeps it hidden; invalidating makes the
        // activity rebuild its menu.
        setHasOptionsMenu(true);
        setMenuVisibility(false);
        getActivity().supportInvalidateOptionsMenu();

        // Each new view starts with an empty action list.
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<>();
        postActionModelArrayList.setPostActionList(postActionModels);
        newsComplexViewTapToRefresh = (TextView) view.findViewById(R.id.textViewAuthorPostsTapToRefresh);
        textViewChannelFeedNothing = (TextView) view.findViewById(R.id.textViewAuthorPostsNothing);
        listView = (PullToRefreshListView) view.findViewById(R.id.listViewAuthorPostsFragmentList);
        newsComplexViewTapToRefresh.setOnClickListener(new RefreshClickListener());

        // Existing rows are kept when the view is rebuilt.
        if (postModels == null) {
            postModels = new ArrayList<PostModel>();
        }
        adapter = new AuthorPostsAdapter(getActivity(), postModels);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MyOnScrollListener(supportActionBar));
        listView.setOnItemClickListener(new CustomItemOnItemClickListener(getActivity()));
        listView.setOnRefreshListener(new CustomOnRefreshListener());
        // The first page loads as soon as the view exists.
        refreshList(true);
        return view;
    }

    /**
     * True shows the tap-to-refresh label in place of the list; false hides that label and the
     * empty-list text and shows the list.
     */
    private void isVisibleTapToRefreshView(boolean visible) {
        if (visible) {

            newsComplexViewTapToRefresh.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else {
            newsComplexViewTapToRefresh.setVisibility(View.GONE);
            textViewChannelFeedNothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a late result never
        // touches this fragment's views.
        if (authorPostsAsyncTask != null && !authorPostsAsyncTask.isCancelled()) {
            authorPostsAsyncTask.cancel(true);
        }
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (authorPostsAsyncTask != null && !authorPostsAsyncTask.isCancelled()) {
            authorPostsAsyncTask.cancel(true);
        }
        // onDestroyView has already sent the actions so far, so this sends only those recorded
        // since.
        sendReadAndImpression();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Sends the actions recorded while this view was shown.
        sendReadAndImpression();
        super.onDestroyView();
    }

    /**
     * isUp true loads the first page and replaces the rows; false loads the next page and appends.
     */
    private void refreshList(boolean isUp) {

        setMenuVisibility(false);
        // When the list is empty, a blank row stands in while loading, and pulling is disabled so
        // no second load starts; onPostExecute sets the mode back to BOTH.
        if (postModels.size() == 0) {
            postModels.add(new PostModel());
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            adapter.notifyDataSetChanged();
        }
        listView.setRefreshing(false);
        authorPostsAsyncTask = new AuthorPostsAsyncTask(getActivity(), isUp);
        // From Honeycomb on, plain execute runs tasks one at a time on a shared serial executor,
        // so the thread pool is named explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // An empty request; doInBackground fills in the filters and counts.
            authorPostsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PostDataModel());
        } else {
            authorPostsAsyncTask.execute(new PostDataModel());
        }


    }

    private class RefreshClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the label hides it, shows the list again and reloads the first page.
                case R.id.textViewAuthorPostsTapToRefresh:
                    isVisibleTapToRefreshView(false);
                    refreshList(true);
                    break;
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

            // position is shifted by the pull-to-refresh header row
            PostModel selectedPostModel = postModels.get(position - 1);
            // Each tap adds another READ entry, even for a post already read.
            PostActionModel selectedPostAction = new PostActionModel();
            selectedPostAction.setActionType(PostActionTypeEnum.READ.getId());
            selectedPostAction.setPostId(selectedPostModel.getId());
            postActionModels.add(selectedPostAction);
            postActionModelArrayList.setPostActionList(postActionModels);
            Bundle bundle = new Bundle();
            // The whole post travels to MaterialPostActivity as a Serializable extra, under a key
            // taken from a string resource.
            bundle.putSerializable(getResources().getString(R.string._B_SELECTED_POST_ITEM), selectedPostModel);
            Intent intent = new Intent(activity, MaterialPostActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }

    /**
     * Starts the service with the current wrapper as a serializable extra, even when no action has
     * been recorded.
     */
    private void sendReadAndImpression() {
        Intent intentService = new Intent(getActivity(), SendActionToServerService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE), postActionModelArrayList);
        intentService.putExtras(bundle);
        getActivity().startService(intentService);
        // Actions recorded from here on go into a new list, so none is sent twice.
        postActionModelArrayList = new PostActionModelArrayList();
        postActionModels = new ArrayList<>();
        postActionModelArrayList.setPostActionList(postActionModels);

    }

    /**
     * Takes one request model and returns the server reply from NetworkOperations.getAuthorPosts,
     * or null when nothing was fetched.
     */
    private class AuthorPostsAsyncTask extends AsyncTask<PostDataModel, Void, PostModelArrayList> {
        private Activity activity;
        private boolean isUp;

        public AuthorPostsAsyncTask(Activity activity, boolean up) {
            this.activity = activity;
            isUp = up;
        }

        @Override
        protected PostModelArrayList doInBackground(PostDataModel... postDataModel) {
            NetworkOperations networkOperations;
            // refreshList passes exactly one PostDataModel; it is filled in here, off the UI
            // thread.
            PostDataModel startPosition = postDataModel[0];
            startPosition.setLang(lang);
            startPosition.setCategoryId(category);
            startPosition.setCoreId(author);
            PostModelArrayList result = null;
            // A detached or cancelled fragment skips the network call, and the null result changes
            // nothing.
            if (isAdded() && !isCancelled()) {
                networkOperations = new NetworkOperations(activity);

                if (isUp) {
                    // First page: 10 posts, with both held counts at zero.
                    startPosition.setTotalPostCount(10);
                    startPosition.setSponsPostCount(0);
                    startPosition.setFreePostCount(0);
                    result = networkOperations.getAuthorPosts(startPosition);

                } else {
                    // Next page: the held rows are counted by isSponsored, where 1 is sponsored
                    // and any other non-null value is free. For example, rows with 1, 0, 1 and
                    // null give sponsored 2 and free 1.
                    int sponsPostCount = 0;
                    int freePostCount = 0;
                    // The blank placeholder row carries no isSponsored and is not counted.
                    for (PostModel postModelItem : postModels) {
                        if (postModelItem.getIsSponsored() == null) {
                            continue;
                        }
                        if (postModelItem.getIsSponsored() == 1) {
                            sponsPostCount++;
                        } else {
                            freePostCount++;
                        }
                    }

                    startPosition.setSponsPostCount(sponsPostCount);
                    startPosition.setFreePostCount(freePostCount);
                    startPosition.setTotalPostCount(10);
                    result = networkOperations.getAuthorPosts(startPosition);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(PostModelArrayList postModelArrayList) {
            super.onPostExecute(postModelArrayList);
            if (isAdded() && !isCancelled()) {
                // A null reply, or one with no messageId, skips straight to the common tail below.
                if (postModelArrayList != null && postModelArrayList.getMessageId() != null) {
                    if (postModelArrayList.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode())) {
                        // A token error is handed to Utility.finishForToken with the host
                        // activity.
                        Utility.finishForToken(activity);


                    } else if (postModelArrayList.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                        if (postModelArrayList.getPostList() != null) {
                            // A pull-down clears every row, including the blank placeholder,
                            // before adding the reply; a pull-up appends. An empty successful
                            // first page therefore leaves the list empty.
                            if (isUp) {
                                postModels.clear();
                                for (PostModel postModel : postModelArrayList.getPostList()) {
                                    postModels.add(postModel);

                                }
                            } else {
                                for (PostModel postModel : postModelArrayList.getPostList()) {
                                    postModels.add(postModel);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        listView.setMode(PullToRefreshBase.Mode.BOTH);

                    } else if (postModelArrayList.getMessageId().equals(MessagesEnum.NO_INTERNET_CONNECTION.getCode())
                            || postModelArrayList.getMessageId().equals(MessagesEnum.NO_NETWORK_CONNECTION.getCode())
                            || postModelArrayList.getMessageId().equals(MessagesEnum.SERVER_CONNECTION_PROBLEM.getCode())) {
                        // Connection problems only show a toast; the rows stay as they were.
                        Utility.showCustomToast(activity, R.string.message_internet_connection_problem);

                    } else {

                        listView.onRefreshComplete();

                    }
                }
                // Runs for every reply, null included. It ends the refresh animation and
                // re-enables both pull directions, undoing DISABLED from refreshList. It then
                // shows the empty-list text when no row is left. After a failed first load the
                // blank placeholder still counts as one row, so the text stays hidden.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                if (postModels == null || postModels.size() < 1) {
                    textViewChannelFeedNothing.setVisibility(View.VISIBLE);
                } else
                    textViewChannelFeedNothing.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Down reloads the first page; up fetches the next page and appends it.
     */
    private class CustomOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshList(true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshList(false);
        }
    }

    /**
     * Records impressions for visible rows on every scroll callback and toggles the action bar by
     * scroll direction.
     */
    private class MyOnScrollListener implements AbsListView.OnScrollListener, ViewTreeObserver.OnScrollChangedListener {
        private ActionBar supportActionBar;
        /**
         * First visible list position at the previous onScroll, starting at 0.
         */
        private int mLastFirstVisibleItem = 0;

        public MyOnScrollListener(ActionBar supportActionBar) {

            this.supportActionBar = supportActionBar;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // onScroll fires repeatedly; a post already recorded keeps its one impression, and the
            // blank loading row gets none.
            onScrollHideActionBar(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // List position 0 is the pull-to-refresh header, so position p shows adapter row
                // p - 1. The end is exclusive: first 2 with 3 visible covers rows 1, 2 and 3.
                int firstVisibleRow = Math.max(firstVisibleItem - 1, 0);
                // The cap keeps the range inside the adapter. With 5 rows, first 4 and 3 visible,
                // the end 6 becomes 5, so rows 3 and 4 are read.
                int lastVisibleRow = firstVisibleItem + visibleItemCount - 1;
                if (lastVisibleRow > adapter.getCount()) {
                    lastVisibleRow = adapter.getCount();
                }
                // record an impression for every visible post
                for (int i = firstVisibleRow; i < lastVisibleRow; i++) {
                    listView.getOnFocusChangeListener();
                    PostModel selectedPostModel = adapter.getItem(i);
                    PostActionModel selectedPostAction = new PostActionModel();
                    selectedPostAction.setActionType(PostActionTypeEnum.IMPRESSION.getId());
                    selectedPostAction.setPostId(selectedPostModel.getId());
                    // The duplicate check sees only the current list, which sendReadAndImpression
                    // replaces, so a post seen again after a send gets another impression.
                    if (selectedPostModel.getId() != null && !postActionModels.contains(selectedPostAction)) {
                        postActionModels.add(selectedPostAction);
                    }
                }
                // Keeps the wrapper pointing at the same list the loop just added to.
                postActionModelArrayList.setPostActionList(postActionModels);

        }

        @Override
        public void onScrollChanged() {
        }

        public void onScrollHideActionBar(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Direction comes from comparing first visible positions: 4 then 6 hides the bar, 6
            // then 5 shows it, and an equal position leaves it as it is.
            final int currentFirstVisibleItem = listView.getRefreshableView().getFirstVisiblePosition();

            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                supportActionBar.hide();
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                supportActionBar.show();
            }
            // Stored for comparison on the next scroll callback.
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }
}
