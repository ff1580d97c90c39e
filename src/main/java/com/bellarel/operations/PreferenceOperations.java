package com.bellarel.operations;

import android.app.Activity;
import android.content.SharedPreferences;

import com.bellarel.models.dao.RegionDAO;
import com.bellarel.models.dao.RegionDAOList;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class PreferenceOperations {
	
	Activity activity;
	
	public PreferenceOperations(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Returns null when the converter yields null. Otherwise the default region, when present, is
	 * moved to index 0 and checked, and every other region is unchecked and keeps its order.
	 */
	public RegionDAOList getRegionDAOList() throws IOException{
		ObjectConverter<RegionDAOList> converter = new ObjectConverter<RegionDAOList>();
		SharedPreferences spHelper = Utility.getSharedPreferences(activity);
		RegionDAOList regionList = converter.getClassObject(
				spHelper.getString(activity.getString(R.string._SP_REGIONS), ""), RegionDAOList.class);		
		if(regionList == null){
			return null;
		}
		int defRegion =  Utility.getDefaultRegion(activity);
		ArrayList<RegionDAO> defaultedRegions = new ArrayList<RegionDAO>();
		// first slot is reserved for the default region
		defaultedRegions.add(new RegionDAO());
		for(RegionDAO region : regionList.getRegionDAOs()){
			if(region.getRegion() == defRegion){
				region.setChecked(true);
				defaultedRegions.set(0, region);				
			}
			else{
				region.setChecked(false);
				defaultedRegions.add(region);
			}
		}
		// no region matched the default, so the reserved slot is dropped
		if(defaultedRegions.get(0).getRegion() == null){
			defaultedRegions.remove(0);
		}
		regionList.setRegionDAOs(defaultedRegions);
		return regionList;
	}
	
	public void setRegionDAOList(RegionDAOList regionDAOList) throws IOException{
		ObjectConverter<RegionDAOList> converter = new ObjectConverter<RegionDAOList>();
		SharedPreferences spHelper = Utility.getSharedPreferences(activity);
		// Replaces the stored regions wholesale, including the checked flags set by
		// getRegionDAOList.
		spHelper.edit().putString(activity.getString(R.string._SP_REGIONS), converter.getClassString(regionDAOList)).commit();
	}
}
