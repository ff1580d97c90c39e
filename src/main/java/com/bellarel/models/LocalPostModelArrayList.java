/*
 * Keeps a list of posts and derives the list of their ids on demand.
 */
package com.bellarel.models;

import java.util.ArrayList;

public class LocalPostModelArrayList extends CoreModel{

	private ArrayList<PostModel> postList;
	// ids of postList, rebuilt on each getPostIdList call
	private ArrayList<Integer> postIdList;

	public ArrayList<PostModel> getPostList() {
		return postList;
	}

	public void setPostList(ArrayList<PostModel> postList) {
		this.postList = postList;
	}

	/**
	 * Builds a new list only when postList is set. For example, posts with ids 4 and 9 give [4,
	 * 9]. When postList is null, the previous postIdList is returned, or null if none was ever
	 * built, and toString shows the ids as of the last call.
	 */
	public ArrayList<Integer> getPostIdList() {
		if(this.postList != null){
			postIdList = new ArrayList<Integer>();
			for( PostModel postModel: this.postList){
				this.postIdList.add(postModel.getId());
			}
		}
		return postIdList;
	}

	@Override
	public String toString() {
		return "LocalPostModelArrayList [postList=" + postList
				+ ", postIdList=" + postIdList + "]";
	}

	
	
	
}
