/*
 * Wraps a list of post ids with a getter, a setter and a toString. The list is null until set and
 * is stored by reference, not copied.
 */
package com.bellarel.models;

import java.util.ArrayList;

public class BookmarkedList {

	/*Kişinin kaydettiği postların id listesidir.
	 * Postların ID'leri kullanılarak okunurlar*/
	private ArrayList<Integer> bookmarkeds;

	public ArrayList<Integer> getBookmarkeds() {
		return bookmarkeds;
	}

	public void setBookmarkeds(ArrayList<Integer> bookmarkeds) {
		this.bookmarkeds = bookmarkeds;
	}

	@Override
	public String toString() {
		return "BookmarkedList [bookmarkeds=" + bookmarkeds + "]";
	}

	

	
	
}
