/*
 * Pairs a feeling id with its count and orders instances by feeling id. Sorting a list of them,
 * for example with Collections.sort, therefore arranges entries by id, never by count.
 */
package com.bellarel.models;

import java.io.Serializable;

public class FeelingStatistics implements Comparable<FeelingStatistics>, Serializable{
	private Integer feelingId;
	private Integer feelingCount;
	
	public FeelingStatistics() {
		super();
	}
	public FeelingStatistics(Integer feelingId, Integer feelingCount) {
		super();
		this.feelingId = feelingId;
		this.feelingCount = feelingCount;
	}
	public Integer getFeelingId() {
		return feelingId;
	}
	public void setFeelingId(Integer feelingId) {
		this.feelingId = feelingId;
	}
	public Integer getFeelingCount() {
		return feelingCount;
	}
	public void setFeelingCount(Integer feelingCount) {
		this.feelingCount = feelingCount;
	}
	@Override
	public String toString() {
		return "FeelingStatistics [feelingId=" + feelingId
				+ ", feelingCount=" + feelingCount + "]";
	}
	/**
	 * Compares ids only. (2, 50) sorts before (5, 1) whatever the counts are. A null feelingId on
	 * either side throws NullPointerException.
	 */
	@Override
	public int compareTo(FeelingStatistics object) {
		return this.feelingId.compareTo(object.feelingId);
	}
	
	
}
