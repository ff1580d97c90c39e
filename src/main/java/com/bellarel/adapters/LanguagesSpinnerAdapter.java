/*
 * Shows region names in a spinner. Each time the spinner draws its closed view, getView records
 * the spinner's current selection, and getCode and getRegion read the item at that recorded
 * position. Dropdown rows are left to ArrayAdapter's default handling of the constructor's
 * resource.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bellarel.models.dao.RegionDAO;

import java.util.ArrayList;

public class LanguagesSpinnerAdapter extends ArrayAdapter<RegionDAO> {
    private Activity activity;
    private ArrayList<RegionDAO> regionDAOs;
    /**
     * Only getView writes this field.
     */
    private int position;

    public LanguagesSpinnerAdapter(Activity activity, int resource, ArrayList<RegionDAO> regionDAOs) {
        super(activity, resource, regionDAOs);
        this.activity = activity;
        this.regionDAOs = regionDAOs;
    }

    @Override
    public int getCount() {
        return regionDAOs.size();
    }

    @Override
    public RegionDAO getItem(int position) {
        return regionDAOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Remembers the spinner's selected position, which getCode() and getRegion() read; the
        // spinner also draws other rows, to measure its width.
        this.position = ((AdapterView<?>) parent).getSelectedItemPosition();
        // R here is the support design library's R, so this layout comes from the support library,
        // and its text view has the id android.R.id.text1.
        View view = activity.getLayoutInflater().inflate(R.layout.support_simple_spinner_dropdown_item, parent, false);

        if (getItem(position) != null) {
            TextView textview = (TextView) view.findViewById(android.R.id.text1);
            textview.setText(getItem(position).getName());
        } else {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates its dropdown resource, which is the constructor's resource unless
        // changed, and fills it with each item's toString().
        return super.getDropDownView(position, convertView, parent);
    }

    /**
     * Reads the item the spinner had selected at its last getView call. Before any getView call,
     * position is 0.
     */
    public String getCode(){
        return getItem(position).getCode();
    }

    /**
     * Uses the same recorded selection as getCode.
     */
    public int getRegion(){
        return getItem(position).getRegion();
    }
}
