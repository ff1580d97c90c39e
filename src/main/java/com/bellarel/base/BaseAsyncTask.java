package com.bellarel.base;

import android.os.AsyncTask;

/**
 * AsyncTask whose network reads report their percentage through setProgress, then updateProgress.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * Percentage of the current response read so far.
	 */
	protected int progress;

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public abstract void updateProgress();
}
