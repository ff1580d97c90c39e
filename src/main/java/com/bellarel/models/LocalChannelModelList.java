/*
 * Holds a ChannelFollowListModel next to a LocalChannelModel list. Both are stored by reference
 * and are null until set. Unlike most list models here, it neither extends CoreModel nor
 * implements Serializable, so it carries none of the shared fields and has its own toString
 * listing only these two members.
 */
package com.bellarel.models;

import java.util.ArrayList;

public class LocalChannelModelList {

	private ChannelFollowListModel channelFollowListModel;
	private ArrayList<LocalChannelModel> localChannelModels;
	
	public ChannelFollowListModel getChannelFollowListModel() {
		return channelFollowListModel;
	}
	public void setChannelFollowListModel(
			ChannelFollowListModel channelFollowListModel) {
		this.channelFollowListModel = channelFollowListModel;
	}
	public ArrayList<LocalChannelModel> getLocalChannelModels() {
		return localChannelModels;
	}
	public void setLocalChannelModels(
			ArrayList<LocalChannelModel> localChannelModels) {
		this.localChannelModels = localChannelModels;
	}
	@Override
	public String toString() {
		return "LocalChannelModelList [channelFollowListModel="
				+ channelFollowListModel + ", localChannelModels="
				+ localChannelModels + "]";
	}
	
	
	
	
	
	
	
	
}
