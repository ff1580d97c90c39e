package com.bellarel.models;

/**
 * Follower count of one channel. Sorted by channel id, the same order as LocalChannelModel, so
 * ChannelsAdapter can pair the two lists by index.
 */
public class ChannelFollowModel implements Comparable<ChannelFollowModel> {

	private Integer chanId;
	private Integer followCount;

	public Integer getFollowCount() {
		return followCount;
	}

	@Override
	public int compareTo(ChannelFollowModel another) {
		return chanId.compareTo(another.chanId);
	}

	@Override
	public String toString() {
		return "ChannelFollowModel [chanId=" + chanId + ", followCount=" + followCount + "]";
	}
}
