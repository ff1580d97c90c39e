/*
 * Shows every category of one channel in a grid and lets the user filter it by text.
 * AddCategoriesAsyncTask loads the categories in the background into categoryDAOs, which the first
 * adapter wraps, then starts one LoadFollowers task per category, and each writes its follower
 * count into the matching entries. Typing in the search box swaps in an adapter over a filtered
 * list of the same objects, and closing the search swaps back to the full list. onPause stores the
 * full list for the channel, resets a sync-status preference to 0 and runs the channel sync check.
 */
package com.bellarel.activities.channels;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.bellarel.adapters.AddCategoriesType1Adapter;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.dao.CategoryFollowDAO;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of every category of one channel, filterable by a search box. Follower counts are loaded
 * per category after the list arrives. Leaving the screen saves the whole list as the channel's
 * categories.
 */
public class AddCategoriesType1Activity extends BaseAppCompatActivity {

	private Activity activity;

	private AddCategoriesType1Adapter adapter;

	private RecyclerView recyclerView;

	private GridLayoutManager gridLayoutManager;

	/**
	 * Full list of categories: the first adapter and every LoadFollowers task hold this same
	 * instance, and loading fills it in place, so it must never be reassigned. Search lists are
	 * separate lists that hold the same objects.
	 */
	private ArrayList<CategoryDAO> categoryDAOs;

	private int channelId;

	/**
	 * Language used both to pick each category's text for the search and by every adapter built
	 * here.
	 */
	private int langCode;

	private int region;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_1_add_categories);
		this.activity = this;
		
		Log.d("testA", "totalTime: onCreate");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// A missing extra reads as 0, because Bundle.getInt returns 0 when the key is absent.
		channelId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_ID));
		int channelNameResourceId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), 0);

		if (channelNameResourceId != 0)
			setActionBarText(activity, channelNameResourceId);

		// Three columns unless the caller says otherwise; CategoriesType1Activity passes 2.
		int column = bundle.getInt(getString(R.string._B_CHANNEL_GRID_VIEW_COL), 3);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		recyclerView = (RecyclerView) findViewById(R.id.gridViewActivityAddCategoriesType1);

		gridLayoutManager = new GridLayoutManager(this, column);

		recyclerView.setLayoutManager(gridLayoutManager);

		// Created empty before the adapter so the adapter wraps this instance and later sees the
		// loaded entries.
		categoryDAOs = new ArrayList<>();

		langCode = Utility.getDefaultSystemLang(activity);
		region = Utility.getDefaultRegion(activity);

		adapter = new AddCategoriesType1Adapter(activity, categoryDAOs, getSupportFragmentManager(), Utility.isUserLogedIn(activity), langCode, region);

		recyclerView.setAdapter(adapter);

		AddCategoriesAsyncTask addCategoriesAsyncTask = new AddCategoriesAsyncTask(activity);
		// From API 11 plain execute() runs tasks one after another, so the thread pool executor is
		// named so this load can run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			addCategoriesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, channelId);
		} else {
			addCategoriesAsyncTask.execute(channelId);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_add_category_type_1, menu);

		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new OnQueryTextListener());
		searchView.setOnCloseListener(new OnCloseListener());

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	private class OnQueryTextListener implements SearchView.OnQueryTextListener {

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Both callbacks rebuild the adapter from a fresh filtered list on every change and
			// submit. Returning false leaves the SearchView to do its default handling.
			ArrayList<CategoryDAO> searchList = performSearch(query);

			adapter = new AddCategoriesType1Adapter(activity, searchList, getSupportFragmentManager(), Utility.isUserLogedIn(activity), langCode, region);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			return false;
		}

		@Override
		public boolean onQueryTextChange(String query) {
			ArrayList<CategoryDAO> searchList = performSearch(query);

			adapter = new AddCategoriesType1Adapter(activity, searchList, getSupportFragmentManager(), Utility.isUserLogedIn(activity), langCode, region);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			return false;
		}
	}

	private class OnCloseListener implements SearchView.OnCloseListener {

		@Override
		public boolean onClose() {
			// Restores an adapter over the full list, which also holds any follower counts that
			// arrived while the search was shown.
			adapter = new AddCategoriesType1Adapter(activity, categoryDAOs, getSupportFragmentManager(), Utility.isUserLogedIn(activity), langCode, region);
			recyclerView.setAdapter(adapter);
			return false;
		}
	}

	/**
	 * Case-insensitive substring match on each category's text in langCode, keeping list order.
	 * For example, "sp" matches "Sports" and "eSports". An empty query matches every entry,
	 * because contains("") is true.
	 */
	private ArrayList<CategoryDAO> performSearch(String query) {
		ArrayList<CategoryDAO> filteredCategories = new ArrayList<>();
		for (CategoryDAO categoryModel : categoryDAOs) {
			String content = categoryModel.getCategoryLangByLangId(langCode).getCatText().toLowerCase();
			if (content.contains(query.toLowerCase())) {
				filteredCategories.add(categoryModel);
			}
		}
		return filteredCategories;
	}

	/**
	 * Fetches the follower count of one category, identified only by the id in the CoreModel it is
	 * given, and writes it into the shared list.
	 */
	private class LoadFollowers extends AsyncTask<CoreModel, Void, CategoryFollowDAO> {
		private Activity activity;
		private ArrayList<CategoryDAO> categoryDAOs;

		public LoadFollowers(Activity activity, ArrayList<CategoryDAO> categoryDAOs) {
			this.activity = activity;
			this.categoryDAOs = categoryDAOs;
		}

		@Override
		protected CategoryFollowDAO doInBackground(CoreModel... categoryModels) {
			NetworkOperations networkOperations = new NetworkOperations(activity);
			return networkOperations.getCategoryFollowers(categoryModels[0]);
		}

		@Override
		protected void onPostExecute(CategoryFollowDAO categoryFollowDAO) {
			super.onPostExecute(categoryFollowDAO);
			// A null result or a missing message id shows the connectivity toast. A message id
			// other than success is ignored without a toast.
			if (categoryFollowDAO != null && categoryFollowDAO.getMessageId() != null) {
				if (categoryFollowDAO.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
					// Every entry whose id equals the returned catId is updated, so duplicates all
					// get the count.
					for (int i = 0; i < categoryDAOs.size(); i++) {
						if (categoryDAOs.get(i).getCatId().equals(categoryFollowDAO.getCatId())) {
							CategoryDAO model = categoryDAOs.get(i);
							model.setFollow(categoryFollowDAO.getFollowCount());
							categoryDAOs.set(i, model);
						}
					}
					// Notifies whichever adapter the field holds now, which may be a search
					// adapter over a filtered list.
					adapter.notifyDataSetChanged();
				}
			} else {
				Utility.showConnectivityToast(activity);
			}
		}
	}

	/**
	 * Loads all categories of the channel whose id is passed as the single parameter.
	 */
	private class AddCategoriesAsyncTask extends AsyncTask<Integer, Void, CategoryDAOList> {
		private Activity activity;

		private ChannelsOperations channelsOperations;

		public AddCategoriesAsyncTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected CategoryDAOList doInBackground(Integer... params) {
			CategoryDAOList channelCategoryDAOList = null;
			try {
				channelsOperations = new ChannelsOperations(activity);
				// An IOException leaves the result null, and onPostExecute then does nothing: no
				// toast and an empty list.
				channelCategoryDAOList = channelsOperations.loadAllCategories(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return channelCategoryDAOList;
		}

		@Override
		protected void onPostExecute(CategoryDAOList result) {
			super.onPostExecute(result);
			// after executing clear the arraylist to put new result
			if (result != null && result.getMessageId() != null && result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
				// Cleared first so a repeated load replaces the entries instead of appending
				// duplicates.
				categoryDAOs.clear();
				if (result.getCatList() != null)
					for (CategoryDAO categoryDAO : result.getCatList()) {
						categoryDAOs.add(categoryDAO);
					}

				// notify the adapter on the data set change
				adapter.notifyDataSetChanged();

				// One task per category, so n categories start n network requests on the thread
				// pool, finishing in any order.
				for (CategoryDAO categoryDAO : categoryDAOs) {

					LoadFollowers loadFollowers = new LoadFollowers(activity, categoryDAOs);

					CoreModel coreModel = new CoreModel();
					// Only the category id travels to the task; the count comes back keyed by
					// catId.
					coreModel.setCoreId(categoryDAO.getCatId());

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						loadFollowers.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, coreModel);
					} else {
						loadFollowers.execute(coreModel);
					}
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Before the load has filled the list, or after it failed, there is nothing to save; an
		// empty list saved then would erase the channel's stored categories.
		if (categoryDAOs.isEmpty()) {
			return;
		}

		try {
			ChannelsOperations channelsOperations = new ChannelsOperations(AddCategoriesType1Activity.this);

			// Wrapped like a successful load result, carrying the channel id, before it is handed
			// to saveChannelCategories.
			CategoryDAOList categoryDAOList = new CategoryDAOList();
			categoryDAOList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
			categoryDAOList.setChanId(channelId);
			// The whole list, not the current adapter's: while a search is shown that is the
			// filtered list. Both hold the same objects, so the ticks are kept.
			categoryDAOList.setCatList(categoryDAOs);

			channelsOperations.saveChannelCategories(categoryDAOList);

			SharedPreferences sharedPreferences = Utility.getSharedPreferences(AddCategoriesType1Activity.this);

			// commit() writes synchronously, so the reset status is stored before
			// checkChannelsSynchronized reads the same preferences.
			sharedPreferences.edit().putInt(getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0).commit();

			Utility.checkChannelsSynchronized(sharedPreferences, activity);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
