/*
 * Links a feeling id to a post id, with the operation date kept as an unparsed string, on top of
 * the CoreModel fields. The toString it inherits from CoreModel leaves out these three fields.
 */
package com.bellarel.models;

public class FeelingPostModel extends CoreModel{

	private Integer feelingId;
	private Integer postId;
	private String operationDate; 
	
	public Integer getFeelingId() {
		return feelingId;
	}
	public void setFeelingId(Integer feelingId) {
		this.feelingId = feelingId;
	}
	public Integer getPostId() {
		return postId;
	}
	public void setPostId(Integer postId) {
		this.postId = postId;
	}
	public String getOperationDate() {
		return operationDate;
	}
	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}
	
	
}
