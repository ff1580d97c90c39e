/*
 * Redraws each widget id passed in EXTRA_APPWIDGET_IDS with widget_layout and a fixed text on
 * listViewWidget. A tap then broadcasts ACTION_APPWIDGET_UPDATE for the same ids back to
 * MCWidgetProvider. The service stops itself after one pass.
 */
package com.bellarel.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.zennovex.mobilechannel.R;

public class UpdateWidgetService extends Service {
	private static final String LOG = "testWidget";
	private Context context;

	@Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; it cannot be bound.
        return null;
    }
 

	@Override  
    public void onStart(Intent intent, int startId) { 

    	Log.i(LOG, "Called");
        context = getApplicationContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        
        // The intent must carry EXTRA_APPWIDGET_IDS; otherwise this is null and the length log
        // below throws NullPointerException.
        int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);  
         

        ComponentName thisWidget = new ComponentName(context, MCWidgetProvider.class);  
        // The ids the manager holds for MCWidgetProvider are only logged, next to the intent's
        // ids.
        int[] managerWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        Log.w(LOG, "From Intent" + String.valueOf(allWidgetIds.length));
        Log.w(LOG, "Direct" + String.valueOf(managerWidgetIds.length));

        for (int widgetId : allWidgetIds) {
        	RemoteViews remoteViews = new RemoteViews(this.getPackageName(), R.layout.widget_layout);

            // Set the text
        	remoteViews.setTextViewText(R.id.listViewWidget, "Yes Baby You are right!");
            // Register an onClickListener  
            Intent clickIntent = new Intent(context, MCWidgetProvider.class);  
           
            clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);  
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);  
           
            // Request code 0 with FLAG_UPDATE_CURRENT gives every widget the same PendingIntent,
            // whose extras are replaced by the latest ids.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
           
            remoteViews.setOnClickPendingIntent(R.id.listViewWidget, pendingIntent);  
            appWidgetManager.updateAppWidget(widgetId, remoteViews);  
        }  
          
        // stopSelf without a start id ends the service even if further start requests have
        // arrived.
        stopSelf();   
    }   
}
