/*
 * Holds the current feed's post list and the bookmarked ids in one lazily created shared instance,
 * so different callers read and update the same data. getInstance uses double-checked locking on
 * the volatile instance field, and both lists are plain fields set by callers.
 */
package com.bellarel.operations;

import com.bellarel.models.PostModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ChannelFeedInstance implements Serializable {
    private static volatile ChannelFeedInstance instance = null;
    private ArrayList<PostModel> postModels;

    private ArrayList<Integer> bookmarkeds;

    public static ChannelFeedInstance getInstance() {
        //Double check locking pattern
        if (instance == null) { //Check for the first time

            synchronized (ChannelFeedInstance.class) {
                //Check for the second time: if there is no instance available... create new one
                if (instance == null) {
                    instance = new ChannelFeedInstance();
                }
            }
        }
        return instance;
    }


    public ArrayList<PostModel> getModels() {
        return postModels;
    }

    public void setModels(ArrayList<PostModel> postModels) {
        this.postModels = postModels;
    }


    /**
     * Replaces the post at position and returns the same list. A position of -1 or an empty list
     * leaves it unchanged, and any other position outside 0..size-1 makes ArrayList.set throw
     * IndexOutOfBoundsException.
     */
    public ArrayList<PostModel> setPostModel(int position, PostModel postModel) {
        if (position != -1)
            if (postModels.size() != 0)
                postModels.set(position, postModel);
        return postModels;
    }

    public ArrayList<Integer> getBookmarkeds() {
        return bookmarkeds;
    }

    public void setBookmarkeds(ArrayList<Integer> bookmarkeds) {
        this.bookmarkeds = bookmarkeds;
    }

    @Override
    public String toString() {
        return "ChannelFeedInstance [postModels=" + postModels
                + ", bookmarkeds=" + bookmarkeds + "]";
    }

}
