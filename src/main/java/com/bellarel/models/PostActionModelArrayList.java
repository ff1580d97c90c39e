/*
 * Carries a PostActionModel list. The Serializable clause repeats what CoreModel already provides.
 * Its toString prints only the list, not the inherited fields.
 */
package com.bellarel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PostActionModelArrayList extends CoreModel implements Serializable{

	private ArrayList<PostActionModel> postActionList;
	
	public ArrayList<PostActionModel> getPostActionList() {
		return postActionList;
	}

	public void setPostActionList(ArrayList<PostActionModel> postActionList) {
		this.postActionList = postActionList;
	}

	@Override
	public String toString() {
		return "PostActionModelArrayList [postActionList=" + postActionList
				+ "]";
	}
	
}
