package com.bellarel.asyntask;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.bellarel.models.CoreModel;
import com.bellarel.services.SynchronizeService;

/**
 * Downloads the channels' categories and authors again from the settings screen, through
 * SynchronizeService.synchronize, while the given progress bar shows.
 */
public class SynchronizeAsyncTask extends AsyncTask<Void, Void, CoreModel> {

	private static boolean startedSync;
	private Activity activity;
	private ProgressBar progressBar;

	public SynchronizeAsyncTask(Activity activity) {
		this.activity = activity;
	}

	public static boolean isStartedSync() {
		return startedSync;
	}

	public void setStartedSync(boolean startedSync) {
		SynchronizeAsyncTask.startedSync = startedSync;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected CoreModel doInBackground(Void... params) {
		return SynchronizeService.synchronize(activity);
	}

	@Override
	protected void onPostExecute(CoreModel coreModel) {
		progressBar.setVisibility(View.GONE);
		startedSync = false;
	}
}
