/*
 * Pairs an author id with one RSS id, both nullable boxed values, and SelectedAuthorsDAOList
 * collects these pairs. The no-argument constructor leaves both null, and with no equals or
 * hashCode, instances compare by identity.
 */
package com.bellarel.models.dao;

public class SelectedAuthorsDAO {
    private Integer authorId;
    private Integer rssId;

    public SelectedAuthorsDAO() {
    }

    public SelectedAuthorsDAO(Integer authorId, Integer rssId) {
        this.authorId = authorId;
        this.rssId = rssId;
    }

    public Integer getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Integer authorId) {
        this.authorId = authorId;
    }

    public Integer getRssId() {
        return rssId;
    }

    public void setRssId(Integer rssId) {
        this.rssId = rssId;
    }

    @Override
    public String toString() {
        return "SelectedAuthorsDAO{" +
                "authorId=" + authorId +
                ", rssId=" + rssId +
                '}';
    }
}
