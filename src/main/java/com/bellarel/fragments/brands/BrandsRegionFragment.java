/*
 * Shows one region's brands in a three-column grid, loads them with a background task each time
 * the view is created, and filters them by name. onCreate reads the region from the arguments that
 * the int constructor stores. onCreateView builds the grid, gives an adapter the brandDAOs list
 * and starts the task. onPostExecute refills that list and hides the progress bar. The query
 * methods install a new adapter over a filtered copy of brandDAOs. onClose installs one over the
 * full list again and collapses the search view passed to setSearchView.
 */
package com.bellarel.fragments.brands;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bellarel.adapters.AddCategoriesType2Adapter;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.brands.BrandDAO;
import com.bellarel.models.dao.brands.BrandDAOList;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.views.SpacesItemDecoration;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class BrandsRegionFragment extends Fragment {

	/**
	 * Region sent to the server as the request's lang value. onCreate overwrites it from the
	 * arguments bundle.
	 */
	private int region;
	private AppCompatActivity activity;
	private RecyclerView recyclerView;
	private SearchView searchView;
	private AddCategoriesType2Adapter adapter;
	/**
	 * Full, unfiltered brand list. The first adapter and the onClose adapter are built over it.
	 * The load task refills it in place and then notifies the current adapter.
	 */
	private ArrayList<BrandDAO> brandDAOs = new ArrayList<BrandDAO>();
	private ProgressBar progressBar;
	
	public BrandsRegionFragment() {
		super();
	}
	
	public BrandsRegionFragment(int region) {
		super();
		this.region = region;
		// A fragment recreated through the empty constructor takes its region back from here.
		Bundle arguments = new Bundle();
		arguments.putInt("region", region);
		setArguments(arguments);
	}

	/**
	 * The returned fragment carries the region both in its field and in its arguments.
	 */
	public static Fragment newInstance(int region){
		return new BrandsRegionFragment(region);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (AppCompatActivity) getActivity();
		// Needs an arguments bundle. If getArguments() returns null, for example for a fragment
		// built only with the empty constructor, this line throws NullPointerException.
		region = getArguments().getInt("region");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// Passing false leaves attaching the view to the fragment manager, which adds the returned
		// view itself.
		View view = activity.getLayoutInflater().inflate(R.layout.fragment_brands, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFragmentBrands);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBarFragmentBrands);
		
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The 10 spacing decoration is added only on API level 20 and above. Older devices get the
		// grid with no spacing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
			recyclerView.addItemDecoration(new SpacesItemDecoration(10));	
		}
		
		adapter = new AddCategoriesType2Adapter(activity, brandDAOs, activity.getSupportFragmentManager(), Utility.isUserLogedIn(activity));
		recyclerView.setAdapter(adapter);
		
		LoadBrandsByLocationAsyncTask loadBrandsByLocationAsyncTask = new LoadBrandsByLocationAsyncTask(activity);
		
		// From Honeycomb on, the thread pool lets this load run beside other AsyncTasks instead of
		// queuing behind them on the serial default. The region passed here is not read by
		// doInBackground, which uses the field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadBrandsByLocationAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, region);
		} else {
			loadBrandsByLocationAsyncTask.execute(region);
		}
		
		return view;
	}

	/**
	 * Runs a search on every text change. It does nothing until onCreateView has made the first
	 * adapter. It always returns false.
	 */
	public boolean onQueryTextChange(String query) {
		if (adapter != null) {
			ArrayList<BrandDAO> searchList = performSearch(query);
			adapter = new AddCategoriesType2Adapter(activity, searchList, activity.getSupportFragmentManager(), Utility.isUserLogedIn(activity));
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		return false;
	}
	
	/**
	 * Same filtering as onQueryTextChange, applied to the submitted text.
	 */
	public boolean onQueryTextSubmit(String query) {
		if (adapter != null) {
			ArrayList<BrandDAO> searchList = performSearch(query);
			adapter = new AddCategoriesType2Adapter(activity, searchList, activity.getSupportFragmentManager(), Utility.isUserLogedIn(activity));
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		return false;
	}
	
	/**
	 * Puts back an adapter over the full list. It collapses the search view only when
	 * setSearchView has supplied one.
	 */
	public boolean onClose() {
		if (adapter != null) {
			adapter = new AddCategoriesType2Adapter(activity, brandDAOs, activity.getSupportFragmentManager(), Utility.isUserLogedIn(activity));
			recyclerView.setAdapter(adapter);
			if (searchView != null) {
				searchView.onActionViewCollapsed();
			}
		}
		
		return false;
	}
	
	/**
	 * Case-insensitive substring match that keeps the list order. For example, "ad" keeps both
	 * "Adidas" and "Nomad". An empty query matches every brand, since contains("") is true.
	 */
	private ArrayList<BrandDAO> performSearch(String queryString) {
		ArrayList<BrandDAO> filteredBrands = new ArrayList<BrandDAO>();

		for (BrandDAO brandDAO : brandDAOs) {
			String name = brandDAO.getBrandName().toLowerCase();
			if (name.contains(queryString.toLowerCase())) {
				filteredBrands.add(brandDAO);
			}
		}
		return filteredBrands;
	}
	
	private class LoadBrandsByLocationAsyncTask extends AsyncTask<Integer, Void, BrandDAOList> {

		private Activity activity;
		
		public LoadBrandsByLocationAsyncTask(Activity activity) {
			this.activity = activity;
		}
		
		@Override
		protected BrandDAOList doInBackground(Integer... params) {
			NetworkOperations networkOperations = new NetworkOperations(activity);
			
			CoreModel coreModel = new CoreModel();
			// The outer field region is sent as lang. The Integer params given to execute are
			// ignored.
			coreModel.setLang(region);
			
			return networkOperations.getAllBrands(coreModel);
		}
		
		@Override
		protected void onPostExecute(BrandDAOList result) {
			super.onPostExecute(result);
			
			// Only a non-null result whose message id equals the SUCCESSFUL code changes the list.
			// On any other result the old brands stay.
			if (result != null && result.getMessageId() != null && result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
				
				// The brands replace those of an earlier load, which a recreated view starts again.
				// They go into brandDAOs, so a filtered adapter shown at that moment does not
				// show them until the next query.
				brandDAOs.clear();
				for (BrandDAO brandDAO : result.getBrandList()) {
					brandDAOs.add(brandDAO);
				}
				adapter.notifyDataSetChanged();
			}
			
			// Runs in every outcome, so the spinner stops even when the load failed.
			progressBar.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Needed for onClose to collapse the search view. Without it, onClose only resets the adapter.
	 */
	public void setSearchView(SearchView searchView) {
		this.searchView = searchView;
	}
}
