package com.bellarel.models.dao;

import com.bellarel.models.CategoryModel;
import com.bellarel.models.CoreModel;

import java.util.ArrayList;

/**
 * <h1>Description for this class</h1>
 * <p/>
 * <b>SelectedCategoryList</b> provide the definition of list objects of Category.
 * this is used to keep the track of list oriented data objects.
 */
public class SelectedCategoryList extends CoreModel {
    /**
     * This list stays null until setCatList or add is called, so getCatList can return null.
     */
    private ArrayList<CategoryModel> catList;

    public ArrayList<CategoryModel> getCatList() {
        return catList;
    }

    public void setCatList(ArrayList<CategoryModel> catList) {
        this.catList = catList;
    }

    @Override
    public String toString() {
        return "SelectedCategoryList{" +
                "catList=" + catList +
                '}';
    }

    /**
     * Appends the category, creating the list when needed.
     */
    public void add(CategoryModel categoryModel){
        if (catList == null) {
            catList = new ArrayList<CategoryModel>();
        }
        // No duplicate check is made, so the same category can appear twice. CategoryDAOList.add
        // instead replaces an entry with the same id.
        catList.add(categoryModel);
    }
}
