/*
 * Uploads the post actions carried in the intent extras through
 * NetworkOperations.uploadPostAction, after renderPostActionList strips duplicates from the
 * non-READ actions. The list is read under a key taken from a string resource, and the upload
 * response is not inspected.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.bellarel.enums.PostActionTypeEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.PostActionModel;
import com.bellarel.models.PostActionModelArrayList;
import com.bellarel.operations.NetworkOperations;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SendActionToServerService extends IntentService {
	
	/**
	 * Reassigned on each intent; IntentService handles intents one at a time on its worker thread,
	 * so the field only holds the list of the intent being processed.
	 */
	private PostActionModelArrayList postActionModelArrayList;
	
	public SendActionToServerService() {
		super(SendActionToServerService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			postActionModelArrayList = (PostActionModelArrayList) bundle.getSerializable(getString(R.string._B_SERIALIZABLE_SENDACTION_TO_SERVERSERVICE));
			if (postActionModelArrayList != null && postActionModelArrayList.getPostActionList() != null) {
				postActionModelArrayList = renderPostActionList(postActionModelArrayList);
				
				if (postActionModelArrayList != null && postActionModelArrayList.getPostActionList() != null) {
					NetworkOperations networkOperations = new NetworkOperations(getApplicationContext());
					CoreModel coreModel = networkOperations.uploadPostAction(postActionModelArrayList);
				}
			}
			// The IntentService stops once no action list is queued, whether or not the upload
			// succeeded.
		}
	}
	
	//remove dupes
	private PostActionModelArrayList renderPostActionList(PostActionModelArrayList initialList) {
		// Splits actions into READ ones and all others. READ actions are kept even when repeated.
		// The others are deduplicated first by equals via contains, then by the HashSet, whose
		// iteration order drops their original order. READ actions are appended after them, and
		// the input object is mutated and returned. Example: [A, R, A, R], with A non-READ and R
		// READ, becomes [A, R, R]. A null action type throws NullPointerException.
		ArrayList<PostActionModel> list = initialList.getPostActionList();
		ArrayList<PostActionModel> listRead =  new ArrayList<>();
		ArrayList<PostActionModel> listImp = new ArrayList<>();
		for (PostActionModel postActionModel : list) {
			if(postActionModel.getActionType().equals(PostActionTypeEnum.READ.getId())) 
			{				
				listRead.add(postActionModel);
			} else {				
				if(!listImp.contains(postActionModel)) {
					listImp.add(postActionModel);
				}
			}
		}
		
		HashSet<PostActionModel> hashSet = new HashSet<>();
		for (PostActionModel postActionModel : listImp) {
			hashSet.add(postActionModel);
		}
		
		ArrayList<PostActionModel> finalList = new ArrayList<>(hashSet);			
		
		for (PostActionModel postActionModel : listRead) {
			finalList.add(postActionModel);
		}
		
		initialList.setPostActionList(finalList);	
		
		return initialList;
	} 
}
