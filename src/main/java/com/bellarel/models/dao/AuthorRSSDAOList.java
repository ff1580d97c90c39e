/*
 * Plain holder whose fields mirror part of AuthorDAO: an author id, its per-language RSS entries,
 * a location id and a selected language id. It carries no lookup logic and no equals or hashCode,
 * so any search by selectedLangId has to be done by the caller, and instances compare by identity.
 * Unlike AuthorDAO, it does not implement Serializable.
 */
package com.bellarel.models.dao;

import java.util.ArrayList;

/**
 * Holds the RSS entries of an author in the available languages.
 */
public class AuthorRSSDAOList {
    private Integer authorId;
    private ArrayList<AuthorRSSDAO> authorRss;
    private Integer locationId;
    private Integer selectedLangId;

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public ArrayList<AuthorRSSDAO> getAuthorRss() {
        return authorRss;
    }

    public void setAuthorRss(ArrayList<AuthorRSSDAO> authorRss) {
        this.authorRss = authorRss;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public Integer getSelectedLangId() {
        return selectedLangId;
    }

    public void setSelectedLangId(Integer selectedLangId) {
        this.selectedLangId = selectedLangId;
    }

    @Override
    public String toString() {
        return "AuthorRSSDAOList{" +
                "authorId=" + authorId +
                ", locationId=" + locationId +
                ", selectedLangId=" + selectedLangId +
                ", authorRss=" + authorRss +
                '}';
    }
}
