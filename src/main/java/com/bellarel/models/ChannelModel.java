/*
 * Holds a channel id and its category list, and answers whether a category id belongs to the
 * channel.
 */
package com.bellarel.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelModel implements Serializable{

	private Integer id;
	private ArrayList<CategoryModel> catigoryList;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public List<CategoryModel> getCatigoryList() {
		return catigoryList;
	}
	public void setCatigoryList(ArrayList<CategoryModel> catigoryList) {
		this.catigoryList = catigoryList;
	}
	
	@Override
	public String toString() {
		return "ChannelModel [id=" + id + ", catigoryList=" + catigoryList + "]";
	}
	
	/**
	 * Builds a probe CategoryModel with only its id set and relies on List.contains. The answer
	 * therefore depends on how CategoryModel.equals compares. catigoryList must be set first, or
	 * this throws NullPointerException.
	 */
	public boolean contains(Integer categoryInt){
		CategoryModel categoryModel = new CategoryModel();
		categoryModel.setId(categoryInt);

		return this.catigoryList.contains(categoryModel);
	}
	
	
}
