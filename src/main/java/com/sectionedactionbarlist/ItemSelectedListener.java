/*
 * Callback base class with empty methods, so subclasses override only the selection events they
 * need; the overloads differ by a categoryId.
 */
package com.sectionedactionbarlist;

import android.view.View;
import android.widget.AdapterView;

public class ItemSelectedListener {

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id, String section, String listOption) { }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id, String section, String listOption, int categoryId) { }

    public void onNothingSelected(AdapterView<?> parent) { }
}
