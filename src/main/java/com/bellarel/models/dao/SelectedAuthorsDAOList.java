/*
 * CoreModel subclass collecting SelectedAuthorsDAO pairs in insertion order.
 */
package com.bellarel.models.dao;

import com.bellarel.models.CoreModel;

import java.util.ArrayList;

public class SelectedAuthorsDAOList extends CoreModel {
    private ArrayList<SelectedAuthorsDAO> authorList;

    public ArrayList<SelectedAuthorsDAO> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(ArrayList<SelectedAuthorsDAO> authorList) {
        this.authorList = authorList;
    }

    @Override
    public String toString() {
        return "SelectedAuthorsDAOList{" +
                "authorList=" + authorList +
                '}';
    }

    /**
     * Creates the list on the first call, then appends; the same author id may appear more than
     * once because nothing is checked.
     */
    public void add(SelectedAuthorsDAO authorsDAO) {
        if (authorList == null) {
            authorList = new ArrayList<SelectedAuthorsDAO>();
        }
        authorList.add(authorsDAO);
    }
}
