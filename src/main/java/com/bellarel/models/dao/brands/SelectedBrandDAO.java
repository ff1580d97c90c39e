/*
 * Holds one brand selection record, a boolean actionType plus Integer id, location and authorId,
 * as a CoreModel subclass marked Serializable. The Integer fields start null and stay null until
 * set, while actionType defaults to false.
 */
package com.bellarel.models.dao.brands;

import com.bellarel.models.CoreModel;

import java.io.Serializable;

public class SelectedBrandDAO extends CoreModel implements Serializable {
    private boolean actionType;
    private Integer id;
    private Integer location;
    private Integer authorId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLocation() {
        return location;
    }

    public void setLocation(Integer location) {
        this.location = location;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public boolean isActionType() {
        return actionType;
    }

    public void setActionType(boolean actionType) {
        this.actionType = actionType;
    }

    @Override
    public String toString() {
        // For a fresh object this prints SelectedBrandDAO{actionType=false, id=null,
        // location=null, authorId=null}, because unset Integer fields are concatenated as null.
        return "SelectedBrandDAO{" +
                "actionType=" + actionType +
                ", id=" + id +
                ", location=" + location +
                ", authorId=" + authorId +
                '}';
    }
}
