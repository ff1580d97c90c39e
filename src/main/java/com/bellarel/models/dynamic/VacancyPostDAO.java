/*
 * Holds a single PostModel reference, null until set; it adds no other state or behaviour.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.PostModel;

public class VacancyPostDAO {
    private PostModel postModel;

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }
}
