package com.bellarel.models.push;

import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.CategoryDAO;

/**
 * Reply to a category push: the category with its authors.
 */
public class PushCategoryDAO extends CoreModel {
    private CategoryDAO categoryDAO;

    public CategoryDAO getCategoryDAO() {
        return categoryDAO;
    }

    @Override
    public String toString() {
        return "PushCategoryDAO{" +
                "categoryDAO=" + categoryDAO +
                '}';
    }
}
