/*
 * Builds the widget's list by running three AsyncTask-named steps synchronously inside
 * onGetViewFactory. It first fetches ten posts over the network, then refills a near-empty feed
 * from the SharedPreferences cache, then overwrites the feed with a SUCCESSFUL network result. The
 * feed lives in the ChannelFeedInstance singleton, so it persists between factory requests.
 */
package com.bellarel.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViewsService;
import android.widget.Toast;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.PostDataModel;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.ChannelFeedInstance;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Feeds the widget's list by building a ListProvider on the shared feed, which posts fetched over
 * the network replace each time the host asks for a factory.
 */
public class WidgetService extends RemoteViewsService {
	/**
	 * Created by doInBackground; onPreExecute then writes the cached last post id into it.
	 */
	private PostDataModel postDataModel;
	private ChannelFeedInstance channelFeedInstance;
	private PostModelArrayList cachPostModelArrayList;
	private SharedPreferences sharedPreferences;

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		
		intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
		this.channelFeedInstance = ChannelFeedInstance.getInstance();
		this.sharedPreferences = this.getSharedPreferences(this.getResources().getString(R.string._SP_BELLAREL), Context.MODE_PRIVATE);
		
		// doInBackground must come first because it creates postDataModel, which onPreExecute
		// dereferences; on the first request that field would otherwise be null and throw.
		PostModelArrayList result = this.doInBackground();
		this.onPreExecute();
		// Applied last, so a successful network result overrides the cached posts loaded just
		// before.
		this.onPostExecute(result);
		return (new ListProvider(this.getApplicationContext(), intent, channelFeedInstance.getModels()));
	}
	
	protected void onPreExecute() {				
		
		this.sharedPreferences = Utility.getSharedPreferences(this);
		
		// The cache is read only when the feed is missing or holds at most one post: a feed of 0
		// or 1 posts is reloaded, one of 2 is left alone.
		if(channelFeedInstance.getModels() == null || channelFeedInstance.getModels().size() <= 1) {
			if(channelFeedInstance.getModels() == null) {
				channelFeedInstance.setModels(new ArrayList<PostModel>());
			}
			String cashedModels = sharedPreferences.getString(this.getResources().getString(R.string._SP_CACHE_POST_MODELS), "");			
			ObjectConverter<PostModelArrayList> objectConverter = new ObjectConverter<PostModelArrayList>();
			try {
				cachPostModelArrayList = objectConverter.getClassObject(cashedModels, PostModelArrayList.class);
			} 
			catch (IOException e) { e.printStackTrace(); }
			
			if(cachPostModelArrayList != null && cachPostModelArrayList.getPostList() != null) {
				
				// Cached posts replace the feed's contents in place instead of swapping the list
				// object.
				channelFeedInstance.getModels().clear();
				for(PostModel postModel : cachPostModelArrayList.getPostList()) {
					channelFeedInstance.getModels().add(postModel);
				}
			}				
		}			
		
		// Last post id from the cache settings, -1 when none was stored.
		int postId = sharedPreferences.getInt(getString(R.string._SP_CACHE_LAST), -1);
		postDataModel.setCoreId(postId);
	}
	
	/**
	 * Despite its name this runs on the calling thread. It asks for 10 posts in total, with 0
	 * sponsored and 0 free, and returns the server's list.
	 */
	protected PostModelArrayList doInBackground() {
		NetworkOperations networkOperations = new NetworkOperations(this.getApplicationContext());
		this.postDataModel = new PostDataModel();
		this.postDataModel.setTotalPostCount(10);
		this.postDataModel.setSponsPostCount(0);
		this.postDataModel.setFreePostCount(0);
		Log.d("testABCD", "postDataModel: "+this.postDataModel);
		return networkOperations.getAllPostModelList(this.postDataModel);
	}
	
	protected void onPostExecute(PostModelArrayList result) {
		if(result != null) {
			// A TOKEN_ERROR, any other non-SUCCESSFUL reply, or a success without a post list
			// leaves the feed unchanged; only a null result shows the error toast.
			if(!result.getMessageId().equals(MessagesEnum.TOKEN_ERROR.getCode())) {
			
				if(result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {						
					if(result.getPostList() != null) {
						
						// clear off the instance's model list
						channelFeedInstance.getModels().clear();
						// add the models from result to instance's model list
						for(PostModel model : result.getPostList()) {
							channelFeedInstance.getModels().add(model);
						}						
					}				
				}
			
			}				
		} else {
			Toast.makeText(this.getApplicationContext(), this.getString(R.string.message_error_maybe_no_category_choosen), Toast.LENGTH_LONG).show();
		}				

		// check the condition whether the instances model list actually has models in it to show on UI or not
		if(channelFeedInstance.getModels() != null && channelFeedInstance.getModels().size() < 1) {
		}
	}
}
