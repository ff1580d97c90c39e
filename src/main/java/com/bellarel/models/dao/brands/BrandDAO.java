/*
 * Holds one brand as read from data. Only selected can change afterwards, so a list can toggle it
 * in place. Being Serializable, the brand can be passed in bundles or intents.
 */
package com.bellarel.models.dao.brands;

import java.io.Serializable;

/**
 * One brand of a region. selected marks the brands the user follows.
 */
public class BrandDAO implements Serializable {
    private Integer id;
    /**
     * Id of the region the brand belongs to.
     */
    private Integer locId;
    private String brandName;
    private String imgUrl;
    private Integer followers;
    private boolean selected;

    public Integer getId() {
        return id;
    }

    public Integer getLocId() {
        return locId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getFollowers() {
        return followers;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Leaves out imgUrl and followers.
        return "BrandDAO{" +
                "id=" + id +
                ", locId=" + locId +
                ", brandName='" + brandName + '\'' +
                ", selected=" + selected +
                '}';
    }
}
