package com.bellarel.models;

import java.io.Serializable;

/**
 * A category of a channel. Two categories are equal when their ids are, which ChannelModel.contains
 * relies on.
 */
public class CategoryModel implements Serializable {

	private Integer id;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CategoryModel)) return false;

		CategoryModel that = (CategoryModel) o;

		return !(id != null ? !id.equals(that.id) : that.id != null);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "CategoryModel [id=" + id + "]";
	}
}
