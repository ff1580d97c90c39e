/*
 * CoreModel subclass holding a list of CategoryTypeDAO items; the list stays null until
 * setCategoryTypes is called.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

import java.util.List;

public class CategoryTypeListDAO extends CoreModel {
    private List<CategoryTypeDAO> categoryTypes;

    public List<CategoryTypeDAO> getCategoryTypes() {
        return categoryTypes;
    }

    public void setCategoryTypes(List<CategoryTypeDAO> categoryTypes) {
        this.categoryTypes = categoryTypes;
    }
}
