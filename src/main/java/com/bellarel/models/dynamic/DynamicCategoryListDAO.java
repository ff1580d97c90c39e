/*
 * CoreModel subclass whose field dynamicCategoryListDAO is itself the list of
 * DynamicCoreCategoryDAO items, and it stays null until it is set.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

import java.util.List;

public class DynamicCategoryListDAO extends CoreModel {
    private List<DynamicCoreCategoryDAO> dynamicCategoryListDAO;

    public List<DynamicCoreCategoryDAO> getDynamicCategoryListDAO() {
        return dynamicCategoryListDAO;
    }

    public void setDynamicCategoryListDAO(List<DynamicCoreCategoryDAO> dynamicCategoryListDAO) {
        this.dynamicCategoryListDAO = dynamicCategoryListDAO;
    }
}
