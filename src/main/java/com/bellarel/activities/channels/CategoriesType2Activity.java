/*
 * Shows a three-column grid of brands fetched from the network for the channel named in the
 * launching intent's extras. onCreate builds the grid and its adapter over the shared brandsDAOs
 * list, then reads the channel id and title resource. If either of those is zero, onCreate
 * finishes the activity; otherwise it starts BrandsAsyncTask. The task fetches brands on a worker
 * thread and then replaces the list's contents on the main thread, so the adapter and the click
 * handler always index the same list. onRestart starts a new fetch each time the screen comes back
 * into view. Tapping a brand opens BrandsActivity, and the add menu item opens
 * AddCategoriesType2Activity, or a login dialog when no user is logged in.
 */
package com.bellarel.activities.channels;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.bellarel.activities.BrandsActivity;
import com.bellarel.adapters.ChannelBrandsType2Adapter;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.fragments.LoginDialogFragment;
import com.bellarel.listener.RecyclerItemClickListener;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.brands.BrandDAO;
import com.bellarel.models.dao.brands.BrandDAOList;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.views.SpacesItemDecoration;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class CategoriesType2Activity extends BaseAppCompatActivity {
	private BrandsAsyncTask brandsAsyncTask;
	/**
	 * The adapter, the click listener and the task all hold this one list, so it is changed in
	 * place and never reassigned.
	 */
	private ArrayList<BrandDAO> brandsDAOs;
	private ChannelBrandsType2Adapter adapter;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private AppCompatActivity activity;

	/**
	 * Zero means the extra was absent, because Bundle.getInt returns 0 for a missing key.
	 */
	private int channelId;
	private int channelNameResourceId;

	/**
	 * The list is created here so it already exists when onCreate hands it to the adapter.
	 */
	public CategoriesType2Activity() {
		brandsDAOs = new ArrayList<BrandDAO>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_2_categories);
		activity = this;
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		recyclerView = (RecyclerView) findViewById(R.id.gridViewActivityCategoriesType2);
		// Three columns, the same count that is passed to AddCategoriesType2Activity as the grid
		// column extra.
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The spacing decoration is added only on API 20 and above, so older devices show the grid
		// without it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
			recyclerView.addItemDecoration(new SpacesItemDecoration(10));

		progressBar = (ProgressBar) findViewById(
				R.id.progressBarFragmentBrands);
		// Login state is read once, when the screen is created, and passed to the adapter.
		adapter = new ChannelBrandsType2Adapter(activity, brandsDAOs, Utility.isUserLogedIn(activity));
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, new GridOnItemClickListener()));

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		channelId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_ID));
		channelNameResourceId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID));
		// For example, a launch that carries the channel id but no title resource gives
		// channelNameResourceId 0, so the activity closes without loading anything.
		if (channelId != 0 && channelNameResourceId != 0) {
			getSupportActionBar().setTitle(channelNameResourceId);
			brandsAsyncTask = new BrandsAsyncTask(activity);
			// On Honeycomb and later, plain execute() runs tasks one at a time. The thread pool
			// lets this fetch run alongside other AsyncTasks.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				brandsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				brandsAsyncTask.execute();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is null if onCreate finished early. A cancelled AsyncTask skips onPostExecute,
		// so views are not touched after destruction.
		if (brandsAsyncTask != null) {
			brandsAsyncTask.cancel(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_category_type_2, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

			case R.id.activity_categories_type_2_add:
				// With no logged-in user, the dialog is shown and the break skips starting the add
				// screen.
				if (!Utility.isUserLogedIn(activity)) {
					LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
					loginDialogFragment.show(getSupportFragmentManager(), "login_dialog_fragment");
					break;
				}
				Intent intent = new Intent(this, AddCategoriesType2Activity.class);
				Bundle bundle = new Bundle();
				bundle.putInt(getResources().getString(R.string._B_CHANNEL_ID), channelId);
				bundle.putInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), channelNameResourceId);
				bundle.putInt(getResources().getString(R.string._B_CHANNEL_GRID_VIEW_COL), 3);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				break;
		}

		// Every branch falls through to the superclass, so the method returns its result even
		// after calling finish().
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the activity returns from being stopped, for example after the add screen
		// closes, so the grid is reloaded.
		brandsAsyncTask = new BrandsAsyncTask(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			brandsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			brandsAsyncTask.execute();
		}
	}

	/**
	 * Implements both listener interfaces. The RecyclerView callback forwards to the AdapterView
	 * form with a null parent and the position as the id.
	 */
	private class GridOnItemClickListener implements AdapterView.OnItemClickListener, RecyclerItemClickListener.OnItemClickListener {
		@Override
		public void onItemClick(View view, int position) {
			onItemClick(null, view, position, position);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(activity, BrandsActivity.class);
			Bundle bundle = new Bundle();
			// The position indexes brandsDAOs directly, which relies on the adapter showing that
			// list in the same order.
			bundle.putSerializable(getResources().getString(R.string._B_CHANNEL_CATEGORY_OBJECT), brandsDAOs.get(position));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Declared as an inner class so that onPostExecute can reach brandsDAOs, adapter and
	 * progressBar of the enclosing activity.
	 */
	private class BrandsAsyncTask extends AsyncTask<Void, Void, BrandDAOList> {
		private Activity activity;

		public BrandsAsyncTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		protected BrandDAOList doInBackground(Void... params) {
			NetworkOperations networkOperations = new NetworkOperations(activity);
			// Runs off the main thread. Whatever getUserBrands returns, including null, is handed
			// to onPostExecute.
			return networkOperations.getUserBrands(new CoreModel());
		}

		@Override
		protected void onPostExecute(BrandDAOList brandDAOList) {
			super.onPostExecute(brandDAOList);
			// A null result or a null brand list leaves the previous items on screen, but the
			// spinner is still hidden below.
			if (brandDAOList != null && brandDAOList.getBrandList() != null) {
				// The list is cleared and refilled rather than replaced, because the adapter keeps
				// a reference to this same list object.
				brandsDAOs.clear();
				for (BrandDAO brandDAO : brandDAOList.getBrandList()) {
					brandsDAOs.add(brandDAO);
				}
				adapter.notifyDataSetChanged();
			}
			progressBar.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}
}
