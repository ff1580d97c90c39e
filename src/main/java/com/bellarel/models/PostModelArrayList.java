package com.bellarel.models;

import java.util.ArrayList;

/**
 * Inherits the CoreModel fields, so a response's messageId arrives with the post list.
 */
public class PostModelArrayList extends CoreModel{

	
	//Kanaldan çekilen, ya da lokal postların çekildiği veriyi gösteren PostModel listesidir.
	private ArrayList<PostModel> postList;

	
	public ArrayList<PostModel> getPostList() {
		return postList;
	}

	public void setPostList(ArrayList<PostModel> postList) {
		this.postList = postList;
	}

	@Override
	public String toString() {
		return "PostModelArrayList [postList=" + postList + "]";
	}

}
