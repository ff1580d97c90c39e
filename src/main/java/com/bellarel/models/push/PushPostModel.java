package com.bellarel.models.push;

/**
 * The "message" payload of a post push: the post id and the notification's title and text.
 */
public class PushPostModel {
    private Integer id;
    private String title;
    private String content;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
