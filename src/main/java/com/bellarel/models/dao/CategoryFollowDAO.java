/*
 * Read-only reply item pairing a category id with its follower count. It also carries the
 * CoreModel fields, which toString leaves out.
 */
package com.bellarel.models.dao;

import com.bellarel.models.CoreModel;

/**
 * Follower count of one category.
 */
public class CategoryFollowDAO extends CoreModel {
    private Integer catId;
    private Integer followCount;

    public Integer getCatId() {
        return catId;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    @Override
    public String toString() {
        return "CategoryFollowDAO{" +
                "catId=" + catId +
                ", followCount=" + followCount +
                '}';
    }
}
