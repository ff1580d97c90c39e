package com.bellarel.models.push;

import com.bellarel.models.CoreModel;
import com.bellarel.models.PostModel;

/**
 * Reply to a post push: the whole post, which the notification opens.
 */
public class PushPostDAO extends CoreModel {
    private PostModel post;

    public PostModel getPost() {
        return post;
    }

    @Override
    public String toString() {
        return "PushPostDAO{" +
                "post=" + post +
                '}';
    }
}
