/*
 * Shows dynamic categories in a two-column grid that is filled by a
 * LoadDynamicCategoriesAsyncTask. onCreate gives the task the same list object and adapter that
 * the grid uses, then starts it with an empty CoreModel array. onDestroy cancels the task unless
 * it is already cancelled.
 */
package com.bellarel.activities.channels.type3;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bellarel.adapters.CategoriesType3RecyclerViewAdapter;
import com.bellarel.asyntask.LoadDynamicCategoriesAsyncTask;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dynamic.DynamicCoreCategoryDAO;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class AllCategoriesType3Activity extends BaseAppCompatActivity {

	/**
	 * This list is created at construction and shared with both the adapter and the loading task.
	 */
	private ArrayList<DynamicCoreCategoryDAO> list = new ArrayList<>();
	private RecyclerView gridView;
	private RecyclerView.Adapter adapter;
	private LoadDynamicCategoriesAsyncTask asyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_type_3_categories);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		gridView = (RecyclerView) findViewById(R.id.gridViewActivityCategoriesType3);
		adapter = new CategoriesType3RecyclerViewAdapter(this, 0, 0, list);
		gridView.setLayoutManager(new GridLayoutManager(this, 2));
		gridView.setAdapter(adapter);
		asyncTask = new LoadDynamicCategoriesAsyncTask(this);
		asyncTask.setAdapter(adapter);
		asyncTask.setList(list);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The empty array means doInBackground receives no CoreModel arguments.
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new CoreModel[0]);
		} else {
			asyncTask.execute(new CoreModel[0]);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isCancelled check avoids cancelling the same task twice.
		if (asyncTask != null && !asyncTask.isCancelled()) {
			asyncTask.cancel(true);
		}
	}
}
