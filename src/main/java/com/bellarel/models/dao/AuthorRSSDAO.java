/*
 * Serializable entry linking one language, by name and by id, to an RSS id. AuthorDAO matches
 * entries on langId when locating the selected language and when counting languages, and the class
 * defines no equals, so instances compare by identity.
 */
package com.bellarel.models.dao;

import java.io.Serializable;

public class AuthorRSSDAO implements Serializable {
    private String lang;
    private Integer langId;
    private Integer rssId;

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public Integer getLangId() {
        return langId;
    }

    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    public Integer getRssId() {
        return rssId;
    }

    public void setRssId(Integer rssId) {
        this.rssId = rssId;
    }

    @Override
    public String toString() {
        return "AuthorRSSDAO{" +
                "lang='" + lang + '\'' +
                ", langId=" + langId +
                ", rssId=" + rssId +
                '}';
    }
}
