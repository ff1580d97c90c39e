package com.bellarel.models.dynamic;

/**
 * One category of a type 3 channel with its image and follower count.
 */
public class DynamicCoreCategoryDAO {
    private String name;
    private String imgUrl;
    private Integer followers;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getFollowers() {
        return followers;
    }
}
