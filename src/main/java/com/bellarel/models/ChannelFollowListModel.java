/*
 * Carries a ChannelFollowModel list along with the shared fields inherited from CoreModel. Its
 * toString prints only the list and leaves out those inherited fields.
 */
package com.bellarel.models;

import java.util.ArrayList;

public class ChannelFollowListModel extends CoreModel {

	private ArrayList<ChannelFollowModel> followList; 

	public ArrayList<ChannelFollowModel> getFollowList() {
		return followList;
	}

	public void setFollowList(ArrayList<ChannelFollowModel> followList) {
		this.followList = followList;
	}

	@Override
	public String toString() {
		return "ChannelFollowListModel [followList=" + followList + "]";
	}
	
}
