/*
 * Static helpers fill request models from stored preferences and app resources. initializeObject
 * and initializePostDescModel act only when the argument is a CoreModel, setting the stored token,
 * the app version string and the app signature. initializeObject also sets coreId from the stored
 * user id when Utility.isUserLogedIn reports false. Any other object is returned unchanged.
 * initializeAppVersionDAO creates an AppVersionDAO when given null, then sets the version and a
 * type of 1. The constructor ignores its argument.
 */
package com.bellarel.operations;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.AppVersionDAO;
import com.zennovex.mobilechannel.R;

public class SPProvider {
	
	public SPProvider(Context activity) {
		
	}

	public static Object initializeObject(Object object, Context context) { 

		CoreModel coreModel = null;

		if(object instanceof CoreModel){

			coreModel = (CoreModel)object;

		}

		if(coreModel != null){

			SharedPreferences preferences = Utility.getSharedPreferences(context);

			// The token is null when none is stored.
			coreModel.setToken(
					preferences
					.getString(
							context
							.getResources()
							.getString(R.string._SP_TOKEN), 
							null));

			coreModel.setAppVersion(
					
					context
					.getResources()
					.getString(R.string._APP_VERSION));
			
			coreModel.setAppSignature(Utility.getAppSignature(context));
			
			// The stored user id is copied only in the not-logged-in case, and 0 is used when no
			// id is stored.
			if(!Utility.isUserLogedIn(context)){
				coreModel.setCoreId(
						preferences
						.getInt(context
								.getResources()
								.getString(R.string._SP_USER_ID), 0));
			}
			
			

		}

		// Either way the same instance that was passed in is returned, now filled in when it is a
		// CoreModel.
		return coreModel == null ? object : coreModel;
	}
	
	public static Object initializePostDescModel(Object object, Context context) { 

		CoreModel coreModel = null;

		if(object instanceof CoreModel){

			coreModel = (CoreModel)object;

		}

		if(coreModel != null){

			SharedPreferences preferences = Utility.getSharedPreferences(context);

			coreModel.setToken(
					preferences
					.getString(
							context
							.getResources()
							.getString(R.string._SP_TOKEN), 
							null));

			coreModel.setAppVersion(
					
					context
					.getResources()
					.getString(R.string._APP_VERSION));
			
			coreModel.setAppSignature(Utility.getAppSignature(context));

		}

		return coreModel == null ? object : coreModel;
	}
	
	public static AppVersionDAO initializeAppVersionDAO(AppVersionDAO appVersionDAO, Context context) {
		
		if(appVersionDAO == null)
			appVersionDAO = new AppVersionDAO();
		
		SharedPreferences preferences = Utility.getSharedPreferences(context);
		
		appVersionDAO.setVersion(
				context.getResources().getString(R.string._APP_VERSION));
		
		appVersionDAO.setType(1);
		
		return appVersionDAO;
	}

}
