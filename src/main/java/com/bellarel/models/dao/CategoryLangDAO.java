/*
 * Serializable, cloneable pair of a language id and the category text in that language, held in
 * CategoryDAO.catLangs. Equality and hashing use both fields, and CategoryDAO's own equals and
 * hashCode depend on them through its list.
 */
package com.bellarel.models.dao;

import java.io.Serializable;

/**
 * <h1>Description for this class</h1>
 * <p/>
 * <b>CategoryLangDAO</b> provide the definition of Category Language object.
 * with the help of this class we set and get data of Category language.
 */
public class CategoryLangDAO implements Serializable, Cloneable {
    private Integer langId;
    private String catText;

    public Integer getLangId() {
        return langId;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public String getCatText() {
        return catText;
    }

    public void setCatText(String catText) {
        this.catText = catText;
    }

    @Override
    public String toString() {
        // Prints only catText; langId is not part of the output.
        return "CategoryLangDAO{" +
                "" +
                ", catText='" + catText + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoryLangDAO)) return false;

        CategoryLangDAO that = (CategoryLangDAO) o;

        if (langId != null ? !langId.equals(that.langId) : that.langId != null) return false;
        return !(catText != null ? !catText.equals(that.catText) : that.catText != null);

    }

    @Override
    public int hashCode() {
        // For example, langId 1 with a null catText gives 31*1+0 = 31.
        int result = langId != null ? langId.hashCode() : 0;
        result = 31 * result + (catText != null ? catText.hashCode() : 0);
        return result;
    }

    /**
     * Both fields are immutable Integer and String values, so the shallow Object.clone copy shares
     * nothing that can change.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
