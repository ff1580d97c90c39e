package com.bellarel.activities.channels;

import android.app.Activity;
import android.app.SearchManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.bellarel.adapters.brands.BrandsRegionsPagerAdapter;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.fragments.brands.BrandsRegionFragment;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.operations.PreferenceOperations;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

/**
 * Brands to add, one tab per stored region. The search box filters the brands of the tab shown.
 */
public class AddCategoriesType2Activity extends BaseAppCompatActivity {

	private Activity activity;

	private ViewPager viewPager;

	private BrandsRegionsPagerAdapter adapter;

	private SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_2_add_categories);
		this.activity = this;

		Bundle bundle = getIntent().getExtras();
		int channelNameResourceId = bundle.getInt(getResources().getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), 0);

		if (channelNameResourceId != 0)
			setActionBarText(activity, channelNameResourceId);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		viewPager = (ViewPager) findViewById(R.id.viewPagerActivityAddCategoriesType2);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayoutActivityAddCategoriesType2);
		try {
			RegionDAOList regions = new PreferenceOperations(activity).getRegionDAOList();
			if (regions != null) {
				adapter = new BrandsRegionsPagerAdapter(getSupportFragmentManager(), activity, regions.getRegionDAOs());
				viewPager.setAdapter(adapter);
				tabLayout.setupWithViewPager(viewPager);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_category_type_1, menu);

		SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);

		MenuItem searchItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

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

	/**
	 * The page shown now, handed the search view so that its onClose can collapse it; null before
	 * the pager has a page.
	 */
	private BrandsRegionFragment getCurrentFragment() {
		BrandsRegionFragment fragment = adapter == null ? null : adapter.getRegisteredFragment(viewPager.getCurrentItem());
		if (fragment != null)
			fragment.setSearchView(searchView);
		return fragment;
	}

	private class OnQueryTextListener implements SearchView.OnQueryTextListener {

		@Override
		public boolean onQueryTextSubmit(String query) {
			BrandsRegionFragment fragment = getCurrentFragment();
			return fragment != null && fragment.onQueryTextSubmit(query);
		}

		@Override
		public boolean onQueryTextChange(String query) {
			BrandsRegionFragment fragment = getCurrentFragment();
			return fragment != null && fragment.onQueryTextChange(query);
		}
	}

	private class OnCloseListener implements SearchView.OnCloseListener {

		@Override
		public boolean onClose() {
			BrandsRegionFragment fragment = getCurrentFragment();
			return fragment != null && fragment.onClose();
		}
	}
}
