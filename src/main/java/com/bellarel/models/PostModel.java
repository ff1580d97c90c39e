/*
 * Holds one feed post. Most fields have no setter, so they are set only when the object is built
 * from data, and only feelingCount and postDescModel can change afterwards. It is Serializable, so
 * it can travel in intents and bundles, which Java serialization allows only if the nested
 * ChannelModel and PostDescModel values are serializable as well.
 */
package com.bellarel.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post of a feed. imgName is the cover image address; imgUrl is the base address that the
 * widget puts before it, and the post image of a push.
 */
public class PostModel implements Serializable {

	private Integer id;
	private String title;
	private String author;
	private String authorImgUrl;
	private String imgName;
	private String imgUrl;
	private String postUrl;
	private String video;
	/**
	 * Kept as the raw string; nothing here parses it.
	 */
	private String postInsertDate;
	/**
	 * Counts are boxed and may be null when the data lacks them, so callers must check before
	 * unboxing.
	 */
	private Integer impCount;
	private Integer feelingCount;
	private Integer actionCount;
	/**
	 * An Integer flag rather than a boolean; getIsSponsored returns it as is, possibly null.
	 */
	private Integer isSponsored;
	/**
	 * langId is a single language, while langList holds several.
	 */
	private Integer langId;
	private ArrayList<Integer> langList;
	private ArrayList<ChannelModel> channelList;
	private PostDescModel postDescModel;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getAuthorImgUrl() {
		return authorImgUrl;
	}

	public String getImgName() {
		return imgName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPostUrl() {
		return postUrl;
	}

	public String getVideo() {
		return video;
	}

	public String getPostInsertDate() {
		return postInsertDate;
	}

	public Integer getImpCount() {
		return impCount;
	}

	public Integer getFeelingCount() {
		return feelingCount;
	}

	public void setFeelingCount(Integer feelingCount) {
		this.feelingCount = feelingCount;
	}

	public Integer getActionCount() {
		return actionCount;
	}

	public Integer getIsSponsored() {
		return isSponsored;
	}

	public Integer getLangId() {
		return langId;
	}

	public ArrayList<Integer> getLangList() {
		return langList;
	}

	public ArrayList<ChannelModel> getChannelList() {
		return channelList;
	}

	public PostDescModel getPostDescModel() {
		return postDescModel;
	}

	public void setPostDescModel(PostDescModel postDescModel) {
		this.postDescModel = postDescModel;
	}

	@Override
	public String toString() {
		// Prints only the identifying fields and channelList, whose elements print through their
		// own toString.
		return "PostModel [id=" + id + ", title=" + title + ", author=" + author
				+ ", postInsertDate=" + postInsertDate + ", channelList=" + channelList + "]";
	}
}
