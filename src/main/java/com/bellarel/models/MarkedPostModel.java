package com.bellarel.models;

/**
 * The id of one bookmarked post, as sent to the server in MarkedPostModelList.
 */
public class MarkedPostModel {

	private Integer postId;

	public MarkedPostModel(Integer postId) {
		this.postId = postId;
	}
}
