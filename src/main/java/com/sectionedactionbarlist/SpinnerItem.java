/*
 * Holds one spinner row: whether it is a header, its label and its id.
 */
package com.sectionedactionbarlist;

public class SpinnerItem {

        boolean isHeader;
        String name;
        Integer id;

        public SpinnerItem(boolean isHeader, String name, Integer id) {
            this.isHeader = isHeader;
            this.name = name;
            this.id = id;
    }

}
