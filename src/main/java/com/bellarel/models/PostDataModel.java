/*
 * Holds post counts for one category, sponsored, free and total, on top of the CoreModel fields.
 * Nothing here ties totalPostCount to the other two. Each count is whatever was set or passed in,
 * and stays null if unset.
 */
package com.bellarel.models;

public class PostDataModel extends CoreModel {

	private Integer sponsPostCount;
	private Integer freePostCount;
	private Integer totalPostCount;
	private Integer categoryId;

	public PostDataModel() {
		super();
	}

	/**
	 * Arguments follow declaration order: sponsored, free, total, then category id. So new
	 * PostDataModel(2, 8, 10, 5) means two sponsored and eight free posts out of ten, in category
	 * 5.
	 */
	public PostDataModel(Integer sponsPostCount, Integer freePostCount,
			Integer totalPostCount, Integer categoryId) {
		super();
		this.sponsPostCount = sponsPostCount;
		this.freePostCount = freePostCount;
		this.totalPostCount = totalPostCount;
		this.categoryId = categoryId;
	}

	public Integer getSponsPostCount() {
		return sponsPostCount;
	}

	public void setSponsPostCount(Integer sponsPostCount) {
		this.sponsPostCount = sponsPostCount;
	}

	public Integer getFreePostCount() {
		return freePostCount;
	}

	public void setFreePostCount(Integer freePostCount) {
		this.freePostCount = freePostCount;
	}

	public Integer getTotalPostCount() {
		return totalPostCount;
	}

	public void setTotalPostCount(Integer totalPostCount) {
		this.totalPostCount = totalPostCount;
	}

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * Prints the three counts and the category id but none of the inherited CoreModel fields.
	 */
	@Override
	public String toString() {
		return "PostDataModel{" +
				"sponsPostCount=" + sponsPostCount +
				", freePostCount=" + freePostCount +
				", totalPostCount=" + totalPostCount +
				", categoryId=" + categoryId +
				'}';
	}
}
