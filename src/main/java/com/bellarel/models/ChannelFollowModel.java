/*
 * Pairs a channel id with its follower count. compareTo looks only at chanId, so entries with
 * equal ids sort as equal whatever their counts, and a null chanId throws NullPointerException.
 */
package com.bellarel.models;

/**
 * Follower count of one channel, sorted by channel id.
 */
public class ChannelFollowModel implements Comparable<ChannelFollowModel> {

	private Integer chanId;
	private Integer followCount;

	public Integer getChanId() {
		return chanId;
	}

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
