package com.bellarel.models;

/**
 * A channel read from the channel list asset. title names both its drawable and its string
 * resource; DataProvider resolves the two ids. Sorted by id.
 */
public class LocalChannelModel implements Comparable<LocalChannelModel> {

	private Integer id;
	private String title;
	private int type;
	private int imageResourceId;
	private int titleResourceId;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}

	public int getTitleResourceId() {
		return titleResourceId;
	}

	public void setTitleResourceId(int titleResourceId) {
		this.titleResourceId = titleResourceId;
	}

	@Override
	public int compareTo(LocalChannelModel another) {
		return id.compareTo(another.id);
	}

	@Override
	public String toString() {
		return "LocalChannelModel [id=" + id + ", title=" + title + ", type=" + type + "]";
	}
}
