/*
 * Lists the user's vacancy filters vertically, showing a cached copy first and then a copy fetched
 * from the network. onCreate attaches the adapter to the shared list and starts GetCacheAsyncTask
 * with the CACHE_DATA key. That task reads a JSON string from the app's shared preferences and
 * converts it into a VacancyUserFilterListDAO. Its onPostExecute fills the list when the result is
 * valid, then always starts LoadFiltersAsyncTask, so the two loads run in sequence rather than
 * together. The network task replaces the list again when its reply is valid. The menu opens
 * VacancyFilterActivity, and onDestroy cancels whichever tasks exist.
 */
package com.bellarel.activities.channels.type3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.bellarel.activities.channels.type3.filters.VacancyFilterActivity;
import com.bellarel.adapters.UserFiltersType3RecyclerViewAdapter;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.base.BaseAsyncTask;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dynamic.VacancyUserFilterDAO;
import com.bellarel.models.dynamic.VacancyUserFilterListDAO;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class VacancyActivity extends BaseAppCompatActivity {
	/**
	 * The preference key is the runtime class's simple name, "VacancyActivity" for this class. It
	 * is set when the instance is constructed.
	 */
	private final String CACHE_DATA = getClass().getSimpleName();

	private RecyclerView gridView;
	private RecyclerView.Adapter adapter;
	/**
	 * This list is filled in place by both tasks, because the adapter holds the same list object.
	 */
	private ArrayList<VacancyUserFilterDAO> list;
	private GetCacheAsyncTask getCacheAsyncTask;
	private LoadFiltersAsyncTask loadFiltersAsyncTask;
	public VacancyActivity() {
		list = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_3_categories);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		gridView = (RecyclerView) findViewById(R.id.gridViewActivityCategoriesType3);
		gridView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new UserFiltersType3RecyclerViewAdapter(this, 0, 0, list);
		gridView.setAdapter(adapter);
		// Only the cache read starts here. The network load is started from that task's
		// onPostExecute.
		getCacheAsyncTask = new GetCacheAsyncTask(this);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getCacheAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, CACHE_DATA);
		else
			getCacheAsyncTask.execute(CACHE_DATA);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_vacancy, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_vacancy_add_filter:
				Intent intent = new Intent(this, VacancyFilterActivity.class);
				startActivity(intent);
				break;
			default:
		}
		// The default case does nothing, so every item falls through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadFiltersAsyncTask is still null if the cache task never reached onPostExecute, hence
		// the null checks.
		if(getCacheAsyncTask != null && !getCacheAsyncTask.isCancelled()){
			getCacheAsyncTask.cancel(true);
		}
		if(loadFiltersAsyncTask != null && !loadFiltersAsyncTask.isCancelled()){
			loadFiltersAsyncTask.cancel(true);
		}
	}

	private class GetCacheAsyncTask extends AsyncTask<String, Void, VacancyUserFilterListDAO> {
		Activity activity;
		public GetCacheAsyncTask(Activity  activity) {
			this.activity = activity;
		}

		@Override
		protected VacancyUserFilterListDAO doInBackground(String... params) {
			ObjectConverter<VacancyUserFilterListDAO> objectConverter = new ObjectConverter<VacancyUserFilterListDAO>();
			VacancyUserFilterListDAO dao = null;
			try {
				SharedPreferences preferences = Utility.getSharedPreferences(activity);
				// A missing key yields the empty-string default, which is passed to the converter
				// as is.
				String json = preferences.getString(params[0], "");
				dao = objectConverter.getClassObject(json, VacancyUserFilterListDAO.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return dao;
		}

		@Override
		protected void onPostExecute(VacancyUserFilterListDAO dao) {
			super.onPostExecute(dao);
			// A result counts as valid only when it has a non-null message id and a non-null
			// filter list.
			if (dao != null && dao.getMessageId() != null && dao.getVacancyUserFilterListDAOs() != null) {
				list.clear();
				for (VacancyUserFilterDAO vacancyUserFilterDAO : dao.getVacancyUserFilterListDAOs()) {
					list.add(vacancyUserFilterDAO);
				}
				adapter.notifyDataSetChanged();
			}
			// The network task starts whatever the cache returned, so a valid network reply
			// replaces any cached items shown.
			loadFiltersAsyncTask = new LoadFiltersAsyncTask(activity);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				loadFiltersAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CoreModel());
			else
				loadFiltersAsyncTask.execute(new CoreModel());

		}
	}

	/**
	 * Extends BaseAsyncTask and passes itself to getVacancyUserFilters, which is why it must
	 * implement updateProgress.
	 */
	class LoadFiltersAsyncTask extends BaseAsyncTask<CoreModel, Void, VacancyUserFilterListDAO> {

		private Activity activity;

		public LoadFiltersAsyncTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected VacancyUserFilterListDAO doInBackground(CoreModel... params) {
			NetworkOperations operations = new NetworkOperations(activity);
			// The CoreModel passed to execute is not used here; a new CoreModel is sent instead.
			return operations.getVacancyUserFilters(this, new CoreModel());
		}

		@Override
		public void updateProgress() {

		}

		@Override
		protected void onPostExecute(VacancyUserFilterListDAO dao) {
			super.onPostExecute(dao);
			// Uses the same validity check as the cache task. An invalid reply leaves whatever the
			// cache loaded.
			if(dao != null && dao.getMessageId() != null && dao.getVacancyUserFilterListDAOs() != null){
				list.clear();
				for (VacancyUserFilterDAO vacancyUserFilterDAO : dao.getVacancyUserFilterListDAOs()) {
					list.add(vacancyUserFilterDAO);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
