/*
 * Serializable, cloneable record of one category: channel and category ids, per-language labels in
 * catLangs, a follow value, a checked flag, image and color strings, and an attached author list.
 * getCategoryLangByLangId picks a label entry by language. equals and hashCode use every field
 * except authArrayList, so attaching or changing authors leaves a category's hash unchanged, while
 * toggling checked or follow changes it.
 */
package com.bellarel.models.dao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <h1>Description for this class</h1>
 * <p/>
 * <b>CategoryDAO</b> provide the definition of Category object. with the help of this class
 * we set and get data of category.
 */
public class CategoryDAO implements Serializable, Cloneable {
    private Integer chanId;
    private Integer catId;
    private ArrayList<CategoryLangDAO> catLangs;
    private Integer follow;
    private boolean checked;
    private String imgUrl;
    private String colorCode;
    /**
     * Not set by the full constructor; stays null until setAuthArrayList is called, and is left
     * out of equals and hashCode.
     */
    private ArrayList<AuthorDAO> authArrayList;

    public CategoryDAO() {

    }

    /**
     * Sets every field except authArrayList.
     */
    public CategoryDAO(Integer chanId, Integer catId, ArrayList<CategoryLangDAO> catLangs, Integer follow, boolean checked, String imgUrl, String colorCode) {
        this.chanId = chanId;
        this.catId = catId;
        this.catLangs = catLangs;
        this.follow = follow;
        this.checked = checked;
        this.imgUrl = imgUrl;
        this.colorCode = colorCode;
    }

    public Integer getChanId() {
        return chanId;
    }

    public void setChanId(Integer chanId) {
        this.chanId = chanId;
    }

    public Integer getCatId() {
        return catId;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public ArrayList<CategoryLangDAO> getCatLangs() {
        return catLangs;
    }

    public void setCatLangs(ArrayList<CategoryLangDAO> catLangs) {
        this.catLangs = catLangs;
    }

    public Integer getFollow() {
        return follow;
    }

    public void setFollow(Integer follow) {
        this.follow = follow;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public ArrayList<AuthorDAO> getAuthArrayList() {
        return authArrayList;
    }

    public void setAuthArrayList(ArrayList<AuthorDAO> authArrayList) {
        this.authArrayList = authArrayList;
    }

    @Override
    public String toString() {
        String categoryString="";
        // Only the first author and language entry are shown; empty or missing lists yield ""
        try {
            categoryString="CategoryDAO{" +
                    "authArrayList=" + authArrayList.get(0) +
                    ", chanId=" + chanId +
                    ", catId=" + catId +
                    ", catLangs=" + catLangs.get(0)+
                    '}';
        }catch (Exception e){

        }
        return categoryString;
    }

    /**
     * Linear search returning the first entry whose langId equals langId, or null when none
     * matches; catLangs must be non-null. The int is boxed to Integer before Integer.equals, so
     * matching is by value: langId 2 finds an entry whose langId is 2.
     */
    public CategoryLangDAO getCategoryLangByLangId(int langId) {


        for (CategoryLangDAO categoryLangDAO : catLangs) {
            if (categoryLangDAO.getLangId().equals(langId)) {
                return categoryLangDAO;
            }
        }

        return null;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryDAO)) return false;

        CategoryDAO that = (CategoryDAO) o;

        // Compares field by field and stops at the first difference; a null field equals only a
        // null field.
        if (checked != that.checked) return false;
        if (chanId != null ? !chanId.equals(that.chanId) : that.chanId != null) return false;
        if (catId != null ? !catId.equals(that.catId) : that.catId != null) return false;
        if (catLangs != null ? !catLangs.equals(that.catLangs) : that.catLangs != null)
            return false;
        if (follow != null ? !follow.equals(that.follow) : that.follow != null) return false;
        if (imgUrl != null ? !imgUrl.equals(that.imgUrl) : that.imgUrl != null) return false;
        return !(colorCode != null ? !colorCode.equals(that.colorCode) : that.colorCode != null);

    }

    @Override
    public int hashCode() {
        int result = chanId != null ? chanId.hashCode() : 0;
        result = 31 * result + (catId != null ? catId.hashCode() : 0);
        // catLangs hashes by its CategoryLangDAO elements, which hash on langId and catText, so
        // editing a label after the category is put in a hash set changes this value.
        result = 31 * result + (catLangs != null ? catLangs.hashCode() : 0);
        result = 31 * result + (follow != null ? follow.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (imgUrl != null ? imgUrl.hashCode() : 0);
        result = 31 * result + (colorCode != null ? colorCode.hashCode() : 0);
        return result;
    }

    /**
     * Object.clone copies field references, so the copy shares the same catLangs and authArrayList
     * lists with the original; implementing Cloneable keeps it from throwing.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
