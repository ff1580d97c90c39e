/*
 * Supplies the rows of the widget's collection view from a list of PostModel objects. Each
 * getViewAt builds a list_item_widget_feed row from the post at that position. It looks up the
 * first channel's name through ChannelsOperations and loads the author and post images with
 * Picasso into the widget named by the intent. Row ids are simply positions and are not stable.
 */
package com.bellarel.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.bellarel.models.ChannelModel;
import com.bellarel.models.PostModel;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.Utility;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class ListProvider implements RemoteViewsService.RemoteViewsFactory {
	
	/**
	 * Read directly on every call with no copy taken, so changes its owner makes to this list show
	 * on the next redraw.
	 */
	private ArrayList<PostModel> postModels;
	private PostModel postModel;
	private Context context;
	private ChannelModel channelModel;
	private ChannelsOperations channelOperations;
	/**
	 * Widget id from the creating intent, INVALID_APPWIDGET_ID when absent; Picasso uses it to
	 * push loaded images into that widget.
	 */
	private int appWidgetId;
	
	public ListProvider(Context context, Intent intent, ArrayList<PostModel> postModels) {
        this.context = context;
        this.postModels = postModels;
		this.channelOperations = new ChannelsOperations(context);
		this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }
	
	@Override
	public int getCount() {
		return postModels.size();
	}

	@Override
	public long getItemId(int position) {
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }
    
    @Override
    public void onCreate() {
    }

    @Override
    public RemoteViews getViewAt(int position) {
    	RemoteViews row = new RemoteViews(context.getPackageName(),  R.layout.list_item_widget_feed);

    	// postModel and channelModel are fields overwritten on each call, so they only hold
    	// the current row's values.
    	postModel = postModels.get(position);
		// A post without an id yields the bare row layout with none of its fields set.
		if(postModel.getId() != null) {					
			if(postModel.getChannelList() != null && postModel.getChannelList().size() > 0) {
				channelModel = postModel.getChannelList().get(0);
				if(channelOperations != null && channelModel.getId() != null) {
					String channelModelName = channelOperations.loadChannelName(channelModel.getId());
					if(channelModelName != null) {
						row.setTextViewText(R.id.textViewListItemChanelLogoChannelName, channelModelName);
					}
				}			
			}
			
			// Counts that Utility.isZeroOrNull matches keep the layout's default text instead of
			// being shown.
			if(!Utility.isZeroOrNull(postModel.getImpCount())) {
				row.setTextViewText(R.id.textViewListItemChanelFeedImpressionCount, postModel.getImpCount().toString());
			}
			
			if(!Utility.isZeroOrNull(postModel.getFeelingCount())) {
				row.setTextViewText(R.id.textViewListItemChanelFeedFeelingCount, postModel.getFeelingCount().toString());
			}
							
			if(postModel.getAuthor() != null) {
				row.setTextViewText(R.id.textViewListItemChanelAuthorTitle, postModel.getAuthor().toString());
			}
			
			if(postModel.getTitle() != null) {
				row.setTextViewText(R.id.textViewListItemChanelFeedTitle, postModel.getTitle().toString());
			}
						
			if(postModel.getAuthorImgUrl() != null) {
				// Picasso loads asynchronously and updates the widget when done, showing
				// channel_default until then and on failure.
				Picasso
						.with(context)
						.load(postModel.getAuthorImgUrl())
						.error(R.drawable.channel_default)
						.placeholder(R.drawable.channel_default)
						.into(row, R.id.imageViewListItemChanelLogo, new int[]{appWidgetId});
			}
			
			if(postModel.getImgUrl() != null) {
				// The post image URL is the base URL followed by the image name.
				Picasso
						.with(context)
						.load(postModel.getImgUrl()+postModel.getImgName())
						.error(R.drawable.channel_default)
						.placeholder(R.drawable.channel_default)
						.into(row, R.id.imageViewListItemChanel, new int[]{appWidgetId});
			}
			
			if(postModel.getPostInsertDate() != null) {
				row.setTextViewText(R.id.textViewListItemChanelLogoTime, postModel.getPostInsertDate().toString());
			}		
		}
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() { return false; }

    @Override
    public void onDataSetChanged() { }

    @Override
    public void onDestroy() {}
}
