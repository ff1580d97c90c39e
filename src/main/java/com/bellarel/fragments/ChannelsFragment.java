/*
 * Lists the app's channels and opens the screen that matches a tapped channel's type.
 * LoadChannelsAsyncTask builds the channel list through DataProvider, sorts it into
 * localChannelModels and only then starts FollowerCount. FollowerCount first fills followList from
 * a copy cached in SharedPreferences. It then fetches the follow list over the network, replaces
 * followList with it and caches the result again. Both lists are owned here and shared with
 * ChannelsAdapter, which is notified after each change. The scroll listener hides the action bar
 * when scrolling down and shows it when scrolling up.
 */
package com.bellarel.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bellarel.activities.channels.CategoriesType1Activity;
import com.bellarel.activities.channels.CategoriesType2Activity;
import com.bellarel.activities.channels.type3.AllCategoriesType3Activity;
import com.bellarel.activities.channels.type3.VacancyActivity;
import com.bellarel.adapters.ChannelsAdapter;
import com.bellarel.base.BaseFragment;
import com.bellarel.enums.ChannelType;
import com.bellarel.models.ChannelFollowListModel;
import com.bellarel.models.ChannelFollowModel;
import com.bellarel.models.CoreModel;
import com.bellarel.models.LocalChannelModel;
import com.bellarel.models.LocalChannelModelList;
import com.bellarel.operations.DataProvider;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ChannelsFragment extends BaseFragment {

    private ActionBar supportActionBar;
    private ListView listViewFragmentChannels;
    /**
     * Channel rows shared with the adapter, filled and sorted in place so the adapter sees them.
     */
    private ArrayList<LocalChannelModel> localChannelModels;
    private ChannelsAdapter channelsAdapter;
    private LoadChannelsAsyncTask loadChannelsAsyncTask;
    /**
     * Follow entries shared with the adapter. FollowerCount fills it, first from the cache and
     * then from the network.
     */
    private ArrayList<ChannelFollowModel> followList;
    /**
     * Set only once the channel list has loaded, so it can still be null when onDestroy runs.
     */
    private FollowerCount followerCount;

    public static ChannelsFragment newInstance() {
        return new ChannelsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.show();
        supportActionBar.setDisplayShowCustomEnabled(false);

        View view = inflater.inflate(R.layout.fragment_channels, container, false);

        listViewFragmentChannels = (ListView) view.findViewById(R.id.listViewFragmentChannels);

        listViewFragmentChannels.setOnItemClickListener(new ChannelsOnItemClickListener());
        localChannelModels = new ArrayList<>();
        followList = new ArrayList<>();
        channelsAdapter = new ChannelsAdapter(localChannelModels, followList, getActivity());
        listViewFragmentChannels.setAdapter(channelsAdapter);
        listViewFragmentChannels.setOnScrollListener(new MyOnScrollListener(supportActionBar));

        loadChannelsAsyncTask = new LoadChannelsAsyncTask();
        // From Honeycomb on, executeOnExecutor with the thread pool lets this load run without
        // waiting behind other tasks queued on the default executor; older versions only have
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loadChannelsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            loadChannelsAsyncTask.execute(new Void[0]);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled task gets onCancelled instead of onPostExecute. So a cancelled load never
        // starts FollowerCount, and a cancelled fetch never touches followList or the cache.
        if(loadChannelsAsyncTask!=null) {
            loadChannelsAsyncTask.cancel(true);
        }
        if(followerCount!=null) {
            followerCount.cancel(true);
        }
    }

    private class LoadChannelsAsyncTask extends AsyncTask<Void, Void, LocalChannelModelList> {

        @Override
        protected LocalChannelModelList doInBackground(Void... params) {
            DataProvider dataProvider = new DataProvider(getActivity());
            LocalChannelModelList localChannelModelList;
            try {
                // The channel list gets an empty follow list attached here; the real follow data
                // reaches the adapter later through FollowerCount and followList.
                localChannelModelList = dataProvider.generateLocalChannelModelList();
                ChannelFollowListModel channelFollowListModel = new ChannelFollowListModel();
                channelFollowListModel.setFollowList(new ArrayList<ChannelFollowModel>());
                localChannelModelList.setChannelFollowListModel(channelFollowListModel);

            } catch (IOException e) {
                // An IOException yields an empty LocalChannelModelList instead of failing the
                // task.
                localChannelModelList = new LocalChannelModelList();
            }
            return localChannelModelList;
        }

        @Override
        protected void onPostExecute(LocalChannelModelList localChannelModelList) {
            super.onPostExecute(localChannelModelList);

            Collections.sort(localChannelModels);

            if (localChannelModels != null) {
                for (LocalChannelModel localChannelModel : localChannelModelList.getLocalChannelModels()) {
                    localChannelModels.add(localChannelModel);
                }
                // Rows are ordered by LocalChannelModel's own compareTo before the adapter is
                // notified.
                Collections.sort(localChannelModels);
                channelsAdapter.notifyDataSetChanged();

                // FollowerCount is started only here, after the channel rows are in place, and it
                // reuses the same executor choice as the load.
                followerCount = new FollowerCount(getActivity());
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
                    followerCount.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    followerCount.execute(new Void[0]);
                }
            }
        }
    }

    /**
     * Shows cached follow data at once, then replaces it with network data and keeps the cache up
     * to date.
     */
    private class FollowerCount extends AsyncTask<Void, Void, ChannelFollowListModel> {

        private Activity activity;
        private SharedPreferences sharedPreferences;
        private SharedPreferences.Editor editor;

        public FollowerCount(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sharedPreferences = Utility.getSharedPreferences(activity);
            try {
                ChannelFollowListModel channelFollowListModel = readFromPreference(activity);
                if (channelFollowListModel != null && channelFollowListModel.getFollowList() != null) {
                    for (ChannelFollowModel channelFollowModel : channelFollowListModel.getFollowList()) {
                        followList.add(channelFollowModel);
                        channelsAdapter.notifyDataSetChanged();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ChannelFollowListModel doInBackground(Void... params) {
            NetworkOperations networkOperations = new NetworkOperations(activity);
            // The request carries an empty CoreModel. A null result, or one with no list, leaves
            // the cached entries showing.
            return networkOperations.getChannelFollowListModel(new CoreModel());
        }

        @Override
        protected void onPostExecute(ChannelFollowListModel channelFollowListModel) {
            super.onPostExecute(channelFollowListModel);
            if (!isCancelled()) {
                if (channelFollowListModel != null && channelFollowListModel.getFollowList() != null) {
                        followList.clear();
                        for (ChannelFollowModel channelFollowModel : channelFollowListModel.getFollowList()) {
                            // Network entries replace those read from the cache in onPreExecute.
                            followList.add(channelFollowModel);
                            channelsAdapter.notifyDataSetChanged();
                            try {
                                // Each call stores the whole fetched model, so it runs once per
                                // entry; an empty fetched list clears followList but leaves the
                                // cache unchanged.
                                writeToPreference(channelFollowListModel);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        
                    }
                }
            }
        }

        /**
         * Stores the model as the string that ObjectConverter makes of it, under the follow-list
         * key; commit writes synchronously.
         */
        private void writeToPreference(ChannelFollowListModel channelFollowListModel) throws IOException {
            if (channelFollowListModel != null) {
                editor = sharedPreferences.edit();
                ObjectConverter<ChannelFollowListModel> objectConverter = new ObjectConverter<ChannelFollowListModel>();
                editor.putString(activity.getResources().getString(R.string._SP_FOLLWOERS_OF_CHANNEL_AS_LIST), objectConverter.getClassString(channelFollowListModel));
                editor.commit();
            }
        }

        /**
         * Reverses writeToPreference: it reads the stored string, which is null when nothing was
         * saved, and turns it back into a ChannelFollowListModel through ObjectConverter.
         */
        private ChannelFollowListModel readFromPreference(Activity activity) throws Resources.NotFoundException, IOException {
            ObjectConverter<ChannelFollowListModel> objectConverter = new ObjectConverter<ChannelFollowListModel>();
            return objectConverter.getClassObject(sharedPreferences.getString(activity.getResources().getString(R.string._SP_FOLLWOERS_OF_CHANNEL_AS_LIST), null), ChannelFollowListModel.class);
        }
    }

    /**
     * Uses the same direction test as the bookmarks list, but on the plain ListView's first
     * visible position: going from 0 to 1 hides the bar, and going from 1 to 0 shows it.
     */
    private class MyOnScrollListener implements AbsListView.OnScrollListener {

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
            final int currentFirstVisibleItem = listViewFragmentChannels.getFirstVisiblePosition();

            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                supportActionBar.hide();
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                supportActionBar.show();
            }

            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }

    private class ChannelsOnItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Kept across clicks; each click on a channel of a known type overwrites it.
         */
        private Intent intent;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // This list has no header row, so position indexes localChannelModels directly. The
            // bundle carries the channel id and the string resource id of its title.
            bundle.putInt(getResources().getString(R.string._B_CHANNEL_ID), localChannelModels.get(position).getId());
            bundle.putInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), localChannelModels.get(position).getTitleResourceId());
            // TYPE_1 and TYPE_2 channels open their own category screens. TYPE_3 defaults to
            // AllCategoriesType3Activity, and only id 7 switches to VacancyActivity; for example,
            // a TYPE_3 channel with id 9 still opens AllCategoriesType3Activity.
            if (localChannelModels.get(position).getType() == ChannelType.TYPE_1.getType()) {
                intent = new Intent(getActivity(), CategoriesType1Activity.class);
            } else if (localChannelModels.get(position).getType() == ChannelType.TYPE_2.getType()) {
                intent = new Intent(getActivity(), CategoriesType2Activity.class);
            } else if (localChannelModels.get(position).getType() == ChannelType.TYPE_3.getType()) {
                intent = new Intent(getActivity(), AllCategoriesType3Activity.class);
                switch (localChannelModels.get(position).getId()) {
                    case 7:
                        intent = new Intent(getActivity(), VacancyActivity.class);
                        break;
                    case 8:
                        intent = new Intent(getActivity(), AllCategoriesType3Activity.class);
                        break;
                    case 9:
                        intent = new Intent(getActivity(), AllCategoriesType3Activity.class);
                        break;
                    case 10:
                        intent = new Intent(getActivity(), AllCategoriesType3Activity.class);
                        break;
                    case 11:
                        intent = new Intent(getActivity(), AllCategoriesType3Activity.class);
                        break;
                }
            }
            // intent is null only until a click matches one of the three channel types; until
            // then, nothing starts.
            if (intent != null) {
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

}
