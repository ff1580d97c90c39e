/*
 * Shows, in a grid, the categories checked for one channel, followed by one empty CategoryDAO
 * entry. When logged out, it shows a login prompt instead and loads nothing, and a missing channel
 * id or name resource ends the activity. CategoriesAsyncTask loads the checked categories on
 * create and again on every restart, filling categoryDAOs in place for the adapter that wraps it.
 * The add menu item opens AddCategoriesType1Activity with two columns, and tapping an item opens
 * AuthorsActivity with that category.
 */
package com.bellarel.activities.channels;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bellarel.activities.AuthorsActivity;
import com.bellarel.adapters.ChannelCheckedCategoriesAdapter;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.fragments.LoginDialogFragment;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class CategoriesType1Activity extends BaseAppCompatActivity {

	private GridView gridViewActivityCategories;

	private CategoriesAsyncTask categoriesAsyncTask;

	private ChannelsOperations channelsOperations;

	private Activity activity;

	private Intent intent;

	private Bundle bundle;

	private ChannelCheckedCategoriesAdapter channelCategoriesAdapter;

	private int channelId;

	private int channelNameResourceId;

	/**
	 * Stays null when the user is logged out; onRestart checks this to skip reloading.
	 */
	private ArrayList<CategoryDAO> categoryDAOs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;

		// Permits disk and network access on the main thread for this thread's policy.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		setContentView(R.layout.activity_categories);

		intent = getIntent();
		bundle = intent.getExtras();

		// Missing extras read as 0, which the branch below treats as invalid and answers by
		// finishing.
		channelId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_ID));
		channelNameResourceId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID));

		gridViewActivityCategories = (GridView) findViewById(R.id.gridViewActivityCategories);
		gridViewActivityCategories.setOnItemClickListener(new GridOnItemClickListener());

		boolean isLoggedIn = Utility.isUserLogedIn(activity);

		// Logged out, only the login prompt is wired up: no list, no adapter and no load.
		if (!isLoggedIn) {
			TextView textViewLogIn = (TextView) findViewById(R.id.textViewActivityCategoriesLogIn);
			textViewLogIn.setVisibility(View.VISIBLE);
			textViewLogIn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
					loginDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
				}
			});
		} else if (channelId != 0 && channelNameResourceId != 0) {
			setActionBarText(channelNameResourceId);

			categoryDAOs = new ArrayList<>();

			// The adapter keeps this list instance, and each load refills it in place.
			channelCategoriesAdapter = new ChannelCheckedCategoriesAdapter(activity, channelId, channelNameResourceId, getSupportFragmentManager(), Utility.isUserLogedIn(activity), categoryDAOs);
			gridViewActivityCategories.setAdapter(channelCategoriesAdapter);

			categoriesAsyncTask = new CategoriesAsyncTask(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				categoriesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, channelId);
			} else {
				categoriesAsyncTask.execute(channelId);
			}
		} else {
			finish();
		}
	}

	/**
	 * Reloads on return so categories saved by AddCategoriesType1Activity in its onPause appear
	 * here. Logged out, the list and its adapter were never made, so there is nothing to reload.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		if (categoryDAOs == null) {
			return;
		}
		// Same validity test as onCreate, repeated for each return to the screen.
		if (channelId != 0 && channelNameResourceId != 0) {
			categoriesAsyncTask = new CategoriesAsyncTask(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				categoriesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, channelId);
			} else {
				categoriesAsyncTask.execute(channelId);
			}
		} else {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_category_type_1, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case R.id.activity_categories_type_1_add:
				boolean isUserLoggedIn = Utility.isUserLogedIn(activity);

				// When logged out, the add item does nothing.
				if (isUserLoggedIn) {
					Intent intent = new Intent(this, AddCategoriesType1Activity.class);
					Bundle bundle = new Bundle();
					bundle.putInt(getResources().getString(R.string._B_CHANNEL_ID), channelId);
					bundle.putInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), channelNameResourceId);
					// Two columns instead of the default three used by AddCategoriesType1Activity.
					bundle.putInt(getResources().getString(R.string._B_CHANNEL_GRID_VIEW_COL), 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}

				break;
		}

		return super.onOptionsItemSelected(item);
	}

	private class GridOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, AuthorsActivity.class);

			Bundle bundle = new Bundle();

			// The position indexes categoryDAOs directly, so tapping the last cell passes the
			// empty CategoryDAO appended after the checked entries.
			bundle.putSerializable(getResources().getString(R.string._B_CHANNEL_CATEGORY_OBJECT), categoryDAOs.get(position));

			intent.putExtras(bundle);

			activity.startActivity(intent);
		}
	}

	private class CategoriesAsyncTask extends AsyncTask<Integer, Void, CategoryDAOList> {
		private Activity activity;

		public CategoriesAsyncTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected CategoryDAOList doInBackground(Integer... params) {
			CategoryDAOList categoryDAOList = null;
			try {
				channelsOperations = new ChannelsOperations(activity);
				categoryDAOList = channelsOperations.loadCheckedCategories(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return categoryDAOList;
		}

		/**
		 * Example: four categories returned, two checked, give a list of two plus the empty entry.
		 * If the first load fails, the list is empty, so the empty entry alone is added. If a
		 * later reload fails, the previous list, which already ends with its empty entry, is kept
		 * as is.
		 */
		@Override
		protected void onPostExecute(CategoryDAOList result) {
			super.onPostExecute(result);
			// after executing clear the arraylist to put new result
			if (result != null) {
				categoryDAOs.clear();

				// Only checked categories are kept from everything the load returned.
				for (CategoryDAO categoryDAO : result.getCatList()) {
					if (categoryDAO.isChecked())
						categoryDAOs.add(categoryDAO);
				}
			} else {
				// A failed load shows a toast and leaves the current entries untouched.
				Utility.showCustomToast(activity, R.string.message_exception);
			}

			// Appended after the checked entries. A failed reload keeps the list, which already
			// ends with its empty entry.
			if (result != null || categoryDAOs.isEmpty())
				categoryDAOs.add(new CategoryDAO());
			// notify the adapter on the data set change
			channelCategoriesAdapter.notifyDataSetChanged();

		}
	}
}
