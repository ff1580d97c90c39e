// Stand-in for Google Play services' pending result: the stand-in calls finish at once, so it holds the result.
package com.google.android.gms.common.api;

public class PendingResult<R> {

	private R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
