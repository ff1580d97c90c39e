// Stand-in for Google Cloud Messaging's listener service: hands each delivered intent's extras to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;

public abstract class GcmListenerService extends Service {

	public abstract void onMessageReceived(String from, Bundle data);

	// Runs off the main thread, as the handlers load from the network; then releases the
	// receiver's wake lock and stops.
	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread() {
			@Override
			public void run() {
				try {
					Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
					onMessageReceived(intent.getStringExtra("from"), data);
				} finally {
					WakefulBroadcastReceiver.completeWakefulIntent(intent);
					stopSelf(startId);
				}
			}
		}.start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
