/*
 * Carries a ChannelModel list with the CoreModel fields. It inherits CoreModel.toString, which
 * prints the shared fields but not this list.
 */
package com.bellarel.models;

import java.util.ArrayList;

public class ChannelModelArrayList extends CoreModel{
	
	//listeleme işlemleri için kullanılan bir nesnedir.
	private ArrayList<ChannelModel> channelArrayList;

	public ArrayList<ChannelModel> getChannelArrayList() {
		return channelArrayList;
	}

	public void setChannelArrayList(ArrayList<ChannelModel> channelArrayList) {
		this.channelArrayList = channelArrayList;
	}

	
	
}
