/*
 * Builds the channel list from a text asset whose file name is the _AS_CHANNELS string resource,
 * converting it with ObjectConverter into a LocalChannelModelList. Each channel's title is then
 * used as a resource name to look up a drawable and a string resource in the app package, and the
 * ids found are stored on the model. An IOException from opening, reading or converting the asset
 * propagates to the caller.
 */
package com.bellarel.operations;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bellarel.constants.AndroidResourceTypes;
import com.bellarel.models.LocalChannelModel;
import com.bellarel.models.LocalChannelModelList;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DataProvider {
	
	private Context context;
	private Resources resources;
	
	public DataProvider(Context context) {
		this.context = context;
		resources = this.context.getResources();
	}
	
	public LocalChannelModelList generateLocalChannelModelList() throws IOException{
		
		ObjectConverter<LocalChannelModelList> converter = 
				new ObjectConverter<LocalChannelModelList>();

		String localChannelModellistString = readFromAssetByResourceId(R.string._AS_CHANNELS);
		
		LocalChannelModelList newLocalChannelModelList =
				converter.getClassObject(localChannelModellistString, LocalChannelModelList.class);
		
		for (LocalChannelModel newLocalChannelModel : newLocalChannelModelList.getLocalChannelModels()) {
			
			// getIdentifier returns 0 when no resource of that name and type exists, so a title
			// without a matching drawable or string leaves 0 on the model.
			int imageResourceId = 
			resources.getIdentifier(newLocalChannelModel.getTitle(), 
					AndroidResourceTypes.DRAWABLE.toString(), 
					context.getPackageName());			
			
			newLocalChannelModel.setImageResourceId(imageResourceId);
			
			int titleResourceId =
					resources.getIdentifier(newLocalChannelModel.getTitle(), 
					AndroidResourceTypes.STRING.toString(), 
					context.getPackageName());
							
			newLocalChannelModel.setTitleResourceId(titleResourceId);
		}
		
		
		return newLocalChannelModelList;
	}
	
	
	private String readFromAssetByResourceId(int resourceId) throws IOException{
		StringBuilder stringBuilder = 
				new StringBuilder();
		
		AssetManager assetManager = 
				context.getAssets();
		
		InputStream inputStream =
				assetManager.open(
						resources.getString(resourceId));
		
		// No charset is given, so the asset is decoded with the platform default charset.
		InputStreamReader inputStreamReader =
				new InputStreamReader(inputStream);
		
		int i = 0;
		
		// Reads one char at a time until read returns -1, so the returned string holds the whole
		// asset and excludes the end marker.
		while(i != -1){
			i = inputStreamReader.read();
			// skip the end-of-stream marker
			if(i != -1){
				stringBuilder.append((char)i);
			}
		}
		inputStreamReader.close();
		
		return stringBuilder.toString();
	}
	

}
