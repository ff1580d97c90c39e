/*
 * On each update broadcast it binds the list of every listed widget to WidgetService in one
 * updateAppWidget call. It then passes the same ids to UpdateWidgetService to refresh their
 * content.
 */
package com.bellarel.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zennovex.mobilechannel.R;

/**
 * The home-screen widget: its list shows the feed through WidgetService, and UpdateWidgetService
 * redraws each widget.
 */
public class MCWidgetProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		// The intent names the RemoteViewsService that supplies the list rows.
		remoteViews.setRemoteAdapter(R.id.listViewWidgetFeed, new Intent(context, WidgetService.class));
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

		Intent intent = new Intent(context, UpdateWidgetService.class);
		// The standard extra tells the service exactly which widgets to update.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
		context.startService(intent);
	}
}
