/*
 * Fills a drop-down list of actions, one row per ActionModel, each with the action's name and a
 * floating action button. getSource is used as a drawable resource id for the button's icon. Every
 * row is inflated anew, and every row reports the same item id.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellarel.models.ActionModel;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class FloatingActionBarArrayAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<ActionModel> actionModels;

    public FloatingActionBarArrayAdapter(Activity activity, ArrayList<ActionModel> actionModels) {
        this.activity = activity;
        this.actionModels = actionModels;
    }

    public int getCount() {
        return actionModels.size();
    }

    public ActionModel getItem(int position) {
        return actionModels.get(position);
    }

    public long getItemId(int position) {
        // Returns 0 for every row, so item ids don't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = activity.getLayoutInflater().inflate(R.layout.action_button_drop_down, parent, false);
        // The label is found by the design library's id, so action_button_drop_down must use that
        // id for its text view.
        TextView textView = (TextView) view.findViewById(android.support.design.R.id.title);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.floatingActionButton2);
        textView.setText(getItem(position).getName());
        // The drawable is resolved against the activity, so getSource must hold a valid drawable
        // id.
        fab.setImageDrawable(ContextCompat.getDrawable(activity, getItem(position).getSource()));
        return view;
    }

}
