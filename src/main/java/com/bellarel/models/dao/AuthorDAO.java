/*
 * Serializable record of one author holding its ids, display strings, a selection flag and a list
 * of per-language RSS entries (AuthorRSSDAO). findAuthorBySelectedLangId and langCount both walk
 * that list: the first looks for the entry whose langId equals selectedLangId, and the second
 * counts language changes along it. Equality and hashing rely only on authorId and defaultVal, so
 * two instances that differ in name, URLs, checked state or feeds still compare equal.
 */
package com.bellarel.models.dao;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorDAO implements Serializable {
    private Integer authorId;
    private String authorName;
    private String authorUrl;
    private String authorImgUrl;
    private Integer locationId;
    private boolean checked;
    /**
     * Language id that findAuthorBySelectedLangId looks for in authorRss.
     */
    private Integer selectedLangId;
    private ArrayList<AuthorRSSDAO> authorRss;
    /**
     * Primitive, so it defaults to 0; together with authorId it decides equals and hashCode.
     */
    private int defaultVal;
    private Integer category;

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getAuthorImgUrl() {
        return authorImgUrl;
    }

    public void setAuthorImgUrl(String authorImgUrl) {
        this.authorImgUrl = authorImgUrl;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Integer getSelectedLangId() {
        return selectedLangId;
    }

    public void setSelectedLangId(Integer selectedLangId) {
        this.selectedLangId = selectedLangId;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * Returns the position of the first non-null entry whose langId equals selectedLangId, with
     * null entries still counted as positions; authorRss must be non-null. No match returns 0, the
     * same value as a match at the head: langIds [3,7] with selectedLangId 7 give 1, and with 9
     * give 0.
     */
    public int findAuthorBySelectedLangId() {
        int authorIndexBySelectedLangId = 0;
        for (AuthorRSSDAO authorRSSDAO : this.authorRss) {
            if (authorRSSDAO != null && authorRSSDAO.getLangId().equals(this.selectedLangId)) {
                return authorIndexBySelectedLangId;
            }
            authorIndexBySelectedLangId++;
        }
        return 0;
    }


    public ArrayList<AuthorRSSDAO> getAuthorRss() {
        return authorRss;
    }

    public void setAuthorRss(ArrayList<AuthorRSSDAO> authorRss) {
        this.authorRss = authorRss;
    }

    /**
     * Counts changes of langId between consecutive non-null entries, not distinct ids: langIds
     * [1,1,2,1] give 3 because the tracker only remembers the previous id. The tracker starts at
     * -1, so the first entry counts unless its langId is -1, and a null authorRss gives 0.
     */
    public int langCount() {
        int langCount = 0;
        int langTracker = -1;
        if (authorRss != null) {
            for (AuthorRSSDAO authorRSSDAO : authorRss) {
                if (authorRSSDAO != null && langTracker != authorRSSDAO.getLangId()) {
                    Log.d("AuthorRSSDAO_ID", "" + authorRSSDAO.getLangId());
                    langTracker = authorRSSDAO.getLangId();
                    langCount = langCount + 1;
                }
            }
            Log.d("AuthorRSSDAO_ID", "langCount: " + langCount);
        }
        return langCount;
    }

    public int getDefaultVal() {
        return defaultVal;
    }

    public void setDefaultVal(int defaultVal) {
        this.defaultVal = defaultVal;
    }

    @Override
    public String toString() {
        return "AuthorDAO{" +
                "authorId=" + authorId +
                ", authorName='" + authorName + '\'' +
                ", authorUrl='" + authorUrl + '\'' +
                ", authorImgUrl='" + authorImgUrl + '\'' +
                ", locationId=" + locationId +
                ", checked=" + checked +
                ", selectedLangId=" + selectedLangId +
                ", authorRss=" + authorRss +
                ", defaultVal=" + defaultVal +
                ", category=" + category +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthorDAO)) return false;

        AuthorDAO authorDAO = (AuthorDAO) o;

        if (defaultVal != authorDAO.defaultVal) return false;
        return !(authorId != null ? !authorId.equals(authorDAO.authorId) : authorDAO.authorId != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals; for example, authorId 5 and defaultVal 1 give 31*5+1 =
        // 156.
        int result = authorId != null ? authorId.hashCode() : 0;
        result = 31 * result + defaultVal;
        return result;
    }
}
