/*
 * Builds a notification in three steps: make sure the channel exists on Android O and later, wrap
 * the target activity and its extras in a PendingIntent, then post it. The same id, cast to int,
 * keys both the PendingIntent and the notification, so posting again with an id replaces that
 * notification and its extras.
 */
package com.bellarel.operations;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

/**
 * Shows notifications whose tap opens an activity with the given extras.
 */
public class NotificationOperations {

	/**
	 * Creating a channel that already has this id is harmless: it keeps its settings, and only its
	 * name may be updated.
	 */
	private static final String CHANNEL_ID = "push";

	/**
	 * Posts a notification under the given id. The id is also the request code, so each
	 * notification keeps its own bundle.
	 */
	public static void sendNotification(Context context, long id, String title, String text, int icon,
			Bitmap bitmap, Class<?> activityClass, Bundle bundle) {
		NotificationManager notificationManager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
		}

		Intent intent = new Intent(context, activityClass);
		intent.putExtras(bundle);
		// NEW_TASK lets a context that is not an activity start one; CLEAR_TOP removes activities
		// above an existing instance of the target.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_UPDATE_CURRENT puts the new extras into an existing PendingIntent with the same
		// request code; Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(icon)
				.setLargeIcon(bitmap)
				.setContentTitle(title)
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);

		// The cast keeps only the low 32 bits, so 4294967297 becomes 1 and distinct long ids can
		// share a notification.
		notificationManager.notify((int) id, builder.build());
	}
}
