/*
 * Implements the widget list adapter over a fixed array. The count is the array length, each row
 * is a built-in single-text layout, and the position also serves as the id. The lifecycle
 * callbacks do nothing because the data never changes.
 */
package com.bellarel.widget.listview;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

/**
 * Sample rows for a scrollable widget list: one row for each lorem ipsum word.
 */
public class LoremViewsFactory implements RemoteViewsService.RemoteViewsFactory {

	private static final String[] items = {"lorem", "ipsum", "dolor", "sit", "amet", "consectetur",
			"adipiscing", "elit", "sed", "do", "eiusmod", "tempor", "incididunt", "ut", "labore",
			"et", "dolore", "magna", "aliqua"};

	private Context context;

	public LoremViewsFactory(Context context, Intent intent) {
		this.context = context;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDataSetChanged() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews row = new RemoteViews(context.getPackageName(), android.R.layout.simple_list_item_1);
		// The host asks only for positions from 0 to getCount()-1.
		row.setTextViewText(android.R.id.text1, items[position]);
		return row;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Null makes the host show its default loading row.
		return null;
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the same layout from getViewAt.
		return 1;
	}

	@Override
	public long getItemId(int position) {
		// Positions index a fixed array, so an id always names the same word.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
