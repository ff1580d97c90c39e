/*
 * Carries a post's description text, its per-feeling counts as FeelingStatistics, and the
 * currently selected feeling id, along with the CoreModel fields. selectedFeelingId is independent
 * of the statistics. Nothing here checks that it appears in the list or adjusts any count when it
 * changes.
 */
package com.bellarel.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PostDescModel extends CoreModel implements Serializable {

	private String desc;
	private Integer postId;
	private ArrayList<FeelingStatistics> feelingStatistics;
	private Integer selectedFeelingId;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the stored list itself. A caller that sorts it, which orders entries by feeling id,
	 * changes it for everyone holding this model.
	 */
	public ArrayList<FeelingStatistics> getFeelingStatistics() {
		return feelingStatistics;
	}

	public void setFeelingStatistics(
			ArrayList<FeelingStatistics> feelingStatistics) {
		this.feelingStatistics = feelingStatistics;
	}

	public Integer getPostId() {
		return postId;
	}

	public void setPostId(Integer postId) {
		this.postId = postId;
	}

	/**
	 * @return the selectedFeelingId
	 */
	public Integer getSelectedFeelingId() {
		return selectedFeelingId;
	}

	/**
	 * @param selectedFeelingId
	 *            the selectedFeelingId to set
	 */
	public void setSelectedFeelingId(Integer selectedFeelingId) {
		this.selectedFeelingId = selectedFeelingId;
	}

	/**
	 * Nested statistics print through FeelingStatistics.toString, while the inherited CoreModel
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "PostDescModel{" +
				"desc='" + desc + '\'' +
				", postId=" + postId +
				", feelingStatistics=" + feelingStatistics +
				", selectedFeelingId=" + selectedFeelingId +
				'}';
	}
}
