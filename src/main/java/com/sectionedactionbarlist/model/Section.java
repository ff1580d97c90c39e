/*
 * Named section holding an ordered list of labeled items with ids, filled by repeated add calls.
 */
package com.sectionedactionbarlist.model;

import java.util.ArrayList;
import java.util.List;

public class Section {
    private String sectionTitle;
    private List<Item> items = new ArrayList<Item>();

    public Section(String categoryName){
        sectionTitle = categoryName;
    }
    /**add items to list in the section**/
    public void add(String item, Integer itemId){
        items.add(new Item(item, itemId));
    }

    public String getName(){
        return sectionTitle;
    }

    /**
     * Returns the list itself, so changes made by callers change this section's items.
     */
    public List<Item> getItems(){
        return items;
    }

    /**
     * Being a non-static inner class, each Item carries a reference to its Section.
     */
    public class Item {
        public String item;
        public Integer id;
        public Item(String item, Integer id) {
            this.item = item;
            this.id = id;
        }
    }
}
