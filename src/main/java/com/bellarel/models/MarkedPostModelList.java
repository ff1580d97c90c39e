/*
 * Carries a MarkedPostModel list with the CoreModel fields. The inherited CoreModel.toString omits
 * the list.
 */
package com.bellarel.models;

import java.util.ArrayList;

public class MarkedPostModelList extends CoreModel {

	private ArrayList<MarkedPostModel> markedPostList;
	
	public ArrayList<MarkedPostModel> getMarkedPostList() {
		return markedPostList;
	}

	public void setMarkedPostList(ArrayList<MarkedPostModel> markedPostList) {
		this.markedPostList = markedPostList;
	}
	
}
