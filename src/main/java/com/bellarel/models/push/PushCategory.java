/*
 * Collects Integer-to-Integer category pairs in a HashMap. The map is created lazily on the first
 * add, so it stays null until add or the setter is called.
 */
package com.bellarel.models.push;

import java.util.HashMap;

public class PushCategory {
    private HashMap<Integer, Integer> categoryList;

    public HashMap<Integer, Integer> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(HashMap<Integer, Integer> categoryList) {
        this.categoryList = categoryList;
    }

    public void add(Integer key, Integer val) {

        if (categoryList == null) {
            categoryList = new HashMap<Integer, Integer>();
        }
        // HashMap.put replaces the value for an existing key, so adding key 5 twice keeps only the
        // second value.
        categoryList.put(key, val);
    }
}
