/*
 * Records one action on one post; only actionType can be read back. equals and hashCode both use
 * the two fields null-safely, so equal models land in the same hash bucket.
 */
package com.bellarel.models;

import java.io.Serializable;

/**
 * One action (PostActionTypeEnum id) on one post. Equal when type and post are, so
 * SendActionToServerService can drop duplicates.
 */
public class PostActionModel implements Serializable {

	private Integer actionType;
	private Integer postId;

	public Integer getActionType() {
		return actionType;
	}
	public void setActionType(Integer actionType) {
		this.actionType = actionType;
	}
	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PostActionModel)) return false;

		PostActionModel that = (PostActionModel) o;

		// A null field matches only another null field.
		if (actionType != null ? !actionType.equals(that.actionType) : that.actionType != null) return false;
		return !(postId != null ? !postId.equals(that.postId) : that.postId != null);
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier mix, with an Integer hashing to its value: actionType 2 and
		// postId 5 give 31*2+5 = 67.
		int result = actionType != null ? actionType.hashCode() : 0;
		result = 31 * result + (postId != null ? postId.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "PostActionModel [actionType=" + actionType + ", postId=" + postId + "]";
	}
}
