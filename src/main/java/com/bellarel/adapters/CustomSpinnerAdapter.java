/*
 * Shows AuthorRSSDAO entries in a spinner as their upper-cased language codes. The closed spinner
 * view is inflated fresh on every call from the layout passed to the constructor. Dropdown rows
 * reuse a recycled view when one is given. In both cases a null entry keeps its position and its
 * row is hidden.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bellarel.models.dao.AuthorRSSDAO;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;
import java.util.Locale;

public class CustomSpinnerAdapter extends ArrayAdapter<AuthorRSSDAO> {
    private Activity activity;
    private ArrayList<AuthorRSSDAO> authorRss;
    private int resource;
    /**
     * Holds the position of the latest getView call.
     */
    private int position;

    public CustomSpinnerAdapter(Activity activity, int resource, ArrayList<AuthorRSSDAO> authorRss) {
        super(activity, resource, authorRss);
        this.activity = activity;
        this.resource = resource;
        this.authorRss = authorRss;
    }

    public int getCount() {
        return authorRss.size();
    }

    public AuthorRSSDAO getItem(int position) {
        return authorRss.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;
        // convertView is ignored, so each call inflates a new view; the constructor's layout must
        // contain textViewSpinner.
        View view = activity.getLayoutInflater().inflate(resource, parent, false);
        if (getItem(position) != null) {
            TextView textview = (TextView) view.findViewById(R.id.textViewSpinner);
            // Language codes are capitalized by English rules, whatever the device's locale.
            textview.setText(getItem(position).getLang().toUpperCase(Locale.ENGLISH));
        } else {
            // A null entry still counts in getCount; GONE only hides its view.
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when the spinner has no view to reuse; the layout must contain
            // textViewSpinnerDropDown.
            convertView = activity.getLayoutInflater().inflate(R.layout.spinner_dropdown_item_textview, parent, false);
        }
        if (getItem(position) != null) {
            TextView textview = (TextView) convertView.findViewById(R.id.textViewSpinnerDropDown);
            textview.setText(getItem(position).getLang().toUpperCase());
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
