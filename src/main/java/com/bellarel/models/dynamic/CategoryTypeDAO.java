package com.bellarel.models.dynamic;

/**
 * One category type of CategoryTypeListDAO. No member is read yet.
 */
public class CategoryTypeDAO {
}
