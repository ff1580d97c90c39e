/*
 * Two feed row kinds with integer ids 2 and 3.
 */
package com.bellarel.enums;

public enum FeedsRowType {
    VIEW_TYPE_BOTH(2), VIEW_TYPE_TEXT(3);

    private int id;

    FeedsRowType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

}
