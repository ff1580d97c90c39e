package com.bellarel.widget.listview;

import android.content.Intent;
import android.widget.RemoteViewsService;

// RemoteViewsService controlling the data being shown in the scrollable widget_list
public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Passes the application context, not this service, and forwards the intent as received.
        return new LoremViewsFactory(this.getApplicationContext(), intent);
    }

}
