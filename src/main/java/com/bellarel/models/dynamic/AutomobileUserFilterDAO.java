/*
 * Pairs a DynamicCoreUserFilterDAO with a category type name. Both fields start null and are only
 * read and written through plain accessors, which do no checks.
 */
package com.bellarel.models.dynamic;

public class AutomobileUserFilterDAO {
    private DynamicCoreUserFilterDAO dynamicCoreUserFilterDAO;
    private String categoryTypeName;

    public DynamicCoreUserFilterDAO getDynamicCoreUserFilterDAO() {
        return dynamicCoreUserFilterDAO;
    }

    public void setDynamicCoreUserFilterDAO(DynamicCoreUserFilterDAO dynamicCoreUserFilterDAO) {
        this.dynamicCoreUserFilterDAO = dynamicCoreUserFilterDAO;
    }

    public String getCategoryTypeName() {
        return categoryTypeName;
    }

    public void setCategoryTypeName(String categoryTypeName) {
        this.categoryTypeName = categoryTypeName;
    }
}
