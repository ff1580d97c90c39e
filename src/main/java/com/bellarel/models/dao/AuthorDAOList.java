/*
 * Groups AuthorDAO entries under one category id as a CoreModel subclass; add builds the list on
 * first use, while setAuthor overwrites an existing slot.
 */
package com.bellarel.models.dao;

import com.bellarel.models.CoreModel;

import java.util.ArrayList;

public class AuthorDAOList extends CoreModel {
    private Integer catId;
    private ArrayList<AuthorDAO> authList;

    public AuthorDAOList() {
    }

    public AuthorDAOList(Integer catId) {
        this.catId = catId;
    }

    public AuthorDAOList(Integer catId, ArrayList<AuthorDAO> authList) {
        this.catId = catId;
        this.authList = authList;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public ArrayList<AuthorDAO> getAuthList() {
        return authList;
    }

    public void setAuthList(ArrayList<AuthorDAO> authList) {
        this.authList = authList;
    }

    /**
     * Appends without checking for an equal author, so duplicates are kept.
     */
    public void add(AuthorDAO authorDAO) {
        if (authList == null) {
            authList = new ArrayList<AuthorDAO>();
        }
        authList.add(authorDAO);
    }



    @Override
    public String toString() {
        return "AuthorDAOList{" +
                "catId=" + catId +
                ", authList=" + authList +
                '}';
    }

    /**
     * Unlike add, never creates the list: authList must already hold an entry at pos, or
     * ArrayList.set throws.
     */
    public void setAuthor(int pos, AuthorDAO authorDAO) {
        authList.set(pos,authorDAO);
    }
}
