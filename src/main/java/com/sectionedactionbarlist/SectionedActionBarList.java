/*
 * from() builds everything. It flattens the sections into spinnerItems and a parallel list of
 * names, makes a spinner adapter over the names and installs the spinner as the action bar's
 * custom view. Both lists grow in the same order, so a spinner position indexes spinnerItems
 * directly, and getSectionName walks back from that position to its header. The listener is read
 * on each selection, so it can be set before or after from().
 */
package com.sectionedactionbarlist;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sectionedactionbarlist.model.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a drop-down of sections and their items into the action bar as its custom view. Each
 * section is a header row followed by its item rows; a selection is passed on with the row's
 * section name, its name and its id (0 for a header).
 */
public class SectionedActionBarList {

    private ActionBar actionBar;
    /**
     * Flattened rows in spinner order: entry i describes adapter row i.
     */
    private List<SpinnerItem> spinnerItems = new ArrayList<SpinnerItem>();
    private ItemSelectedListener itemSelectedListener;

    public SectionedActionBarList(Activity activity, Resources resources, ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public SectionedActionBarList from(List<Section> sections) {
        List<String> names = new ArrayList<String>();
        for (Section section : sections) {
            // A header row carries id 0.
            spinnerItems.add(new SpinnerItem(true, section.getName(), 0));
            names.add(section.getName());
            for (Section.Item item : section.getItems()) {
                spinnerItems.add(new SpinnerItem(false, item.item, item.id));
                names.add(item.item);
            }
        }

        // The themed context gives the spinner the action bar's colours.
        Spinner spinner = new Spinner(actionBar.getThemedContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(actionBar.getThemedContext(),
                android.R.layout.simple_spinner_item, names);
        // The closed spinner uses simple_spinner_item, while the open list uses the dropdown
        // layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (itemSelectedListener != null) {
                    SpinnerItem spinnerItem = spinnerItems.get(position);
                    // A null item id is sent as 0, like a header; callers telling the two apart
                    // need the name or the position.
                    itemSelectedListener.onItemSelected(parent, view, position, id, getSectionName(position),
                            spinnerItem.name, spinnerItem.id == null ? 0 : spinnerItem.id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (itemSelectedListener != null) {
                    itemSelectedListener.onNothingSelected(parent);
                }
            }
        });
        // The bar shows it only when its display options include DISPLAY_SHOW_CUSTOM.
        actionBar.setCustomView(spinner);
        // Returns this so setItemSelectedListener can be chained.
        return this;
    }

    public void setItemSelectedListener(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    /**
     * The name of the nearest header at or above the row.
     */
    private String getSectionName(int position) {
        // Example: rows [A, a1, a2, B, b1], where A and B are headers. Position 2 checks 2, 1, 0
        // and returns A; position 3 is itself a header and returns B.
        for (int i = position; i >= 0; i--) {
            if (spinnerItems.get(i).isHeader) {
                return spinnerItems.get(i).name;
            }
        }
        // Reached only if no header lies at or above the row. from() adds each section's header
        // before its items, so this cannot happen for a row it built.
        return null;
    }
}
