package com.bellarel.models.dao;

import android.util.Log;

import com.bellarel.models.CoreModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <h1>Description for this class</h1>
 * <p/>
 * <b>CategoryDAOList</b> provide the definition of list objects of Category.
 * this is used to keep the track of list oriented data objects.
 */
public class CategoryDAOList extends CoreModel implements Serializable, Cloneable {
    private ArrayList<CategoryDAO> catList;

    public CategoryDAOList() {

    }

    public CategoryDAOList(ArrayList<CategoryDAO> catList) {
        this.catList = catList;
    }

    public ArrayList<CategoryDAO> getCatList() {
        return catList;
    }

    public void setCatList(ArrayList<CategoryDAO> catList) {
        this.catList = catList;
    }

    /**
     * Adds the category, or replaces the entry with the same category id.
     * @param categoryDAO
     */
    public void add(CategoryDAO categoryDAO) {
        // Created lazily, so a list set to null through setCatList is rebuilt on the next add.
        if (catList == null) {
            catList = new ArrayList<CategoryDAO>();
        }
        boolean found = false;
        for (int i =0; i < catList.size(); i++ ) {
            // Each stored entry needs a non-null catId, because equals is called on it.
            if (catList.get(i).getCatId().equals(categoryDAO.getCatId())) {
                // The first match is overwritten in place, so the category keeps its position in
                // the list.
                catList.set(i, categoryDAO);
                Log.d("CategoryDAOList", "CategoryDAO set:::::: " + i + " "+ categoryDAO.getCatId() + " " +categoryDAO);
                found = true;
                break;
            } else {
                Log.d("CategoryDAOList", "CategoryDAO set: "+ i);
            }
        }
        if (!found) {
            catList.add(categoryDAO);
        }
    }

    /**
     * Removes the entries with the category id of the given category.
     */
    public int remove(CategoryDAO categoryDAO) {
        // A null argument, a null catId or a null list leaves the list untouched.
        if (catList != null && categoryDAO!=null && categoryDAO.getCatId()!=null) {
            for (int i =0; i < catList.size(); i++ ) {
                if (catList.get(i).getCatId().equals(categoryDAO.getCatId())) {
                    catList.remove(i--);
                }
            }
        }
        // The return value is -1 on every path.
        return -1 ;
    }

    /**
     * Removes the entries with the given category id.
     * @param category
     */
    public int remove(int category) {
        if (catList != null) {
            for (int i =0; i < catList.size(); i++ ) {
                if (catList.get(i).getCatId().equals(category)) {
                    catList.remove(i--);
                }
            }
        }
        return -1 ;
    }

    /**
     * Returns the first entry with this category id, or null when there is no match or no list.
     */
    public CategoryDAO getByCategoryId(int defaultCatId){
        if(catList!=null){
            for (int i = 0; i < catList.size();i++){
                if(catList.get(i).getCatId().equals(new Integer(defaultCatId))){
                    return catList.get(i);
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public String toString() {
        return "CategoryDAOList{" +
                "catList=" + catList +
                '}';
    }

    /**
     * This is a shallow copy, so the clone shares the same catList instance with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


}
