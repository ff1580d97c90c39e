/*
 * Shows a list of authors as cards, each with an image, name, address, a check box and, when the
 * author has feeds, a language spinner. Binding reads each AuthorDAO in models and wires listeners
 * that write back into that same object: the check box sets its checked flag and the spinner sets
 * its selected language id. A tap on the card opens AuthorPostsActivity with the author's id,
 * name, this adapter's category and the currently selected language. saveAuthorsByLocation later
 * writes these changed models over the matching entries stored for the category through
 * ChannelsOperations.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellarel.activities.AuthorPostsActivity;
import com.bellarel.models.dao.AuthorDAO;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.AuthorRSSDAO;
import com.bellarel.operations.AuthorsInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.Utility;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class AuthorsRecyclerViewAdapter extends RecyclerView.Adapter<AuthorsRecyclerViewAdapter.AuthorsViewHolder> {
    private int region;
    private int category;
    private Activity activity;
    private AuthorsInstance authorsInstance;
    /**
     * Kept as the list passed to the constructor and returned as is by getModels; every listener
     * below reads and changes its entries by position.
     */
    private ArrayList<AuthorDAO> models;

    public AuthorsRecyclerViewAdapter(Activity activity, int region, int category, ArrayList<AuthorDAO> models) {
        // Logged before nowOld is reset below, so this entry measures from the moment the field
        // initializer ran during construction.
        calculateTime("Constructor");
        this.activity = activity;
        this.region = region;
        this.category = category;
        this.models = models;
        authorsInstance = AuthorsInstance.getInstance();
        nowOld = System.currentTimeMillis();
    }

    @Override
    public AuthorsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Resets the timing base each time a row view is inflated, so the log at the end of a bind
        // measures from the last inflation.
        nowOld = System.currentTimeMillis();
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_authors, parent, false);
        return new AuthorsViewHolder(view);
    }

    private long nowOld = System.currentTimeMillis();

    @Override
    public void onBindViewHolder(AuthorsViewHolder holder, final int position) {
        // The listener captures this bind's position and reads the model only when clicked, so the
        // extras carry the language chosen in the spinner after binding, not the one shown when
        // the row appeared.
        holder.linearLayoutClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AuthorPostsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(activity.getString(R.string._B_AUTHOR), models.get(position).getAuthorId());
                bundle.putInt(activity.getString(R.string._B_CATEGORY), category);
                bundle.putInt(activity.getString(R.string._B_LANG), models.get(position).getSelectedLangId());
                bundle.putString(activity.getString(R.string._B_NAME), models.get(position).getAuthorName());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });

        Picasso.with(activity).
                load(models.get(position).getAuthorImgUrl()).
                placeholder(R.drawable.default_image_horizontal_big_size).
                error(R.drawable.nophoto).
                into(holder.imageView);

        holder.textViewName.setText(models.get(position).getAuthorName());
        holder.textViewAddress.setText(models.get(position).getAuthorUrl());

        // for click event
        holder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener(position));
        // stay checked value of item
        holder.checkBox.setChecked(models.get(position).isChecked());

        ArrayList<AuthorRSSDAO> authorRss = models.get(position).getAuthorRss();

        // The spinner is shown only when the feed list exists, is non-empty and its first entry is
        // non-null; otherwise GONE hides it so the row takes no space for it.
        if (authorRss != null && authorRss.size() > 0 && authorRss.get(0) != null) {
            holder.spinner.setVisibility(View.VISIBLE);
            CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter(activity, R.layout.spinner_item_textview, authorRss);
            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner
            holder.spinner.setAdapter(dataAdapter);

            try {
                // The index comes from the model's findAuthorBySelectedLangId; an
                // IndexOutOfBoundsException is printed and the rest of the row is still bound.
                holder.spinner.setSelection(models.get(position).findAuthorBySelectedLangId());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            holder.spinner.setOnItemSelectedListener(new SpinnerOnItemSelectedListener(position));
            // Both branches set enabled and clickable because holders are reused: a
            // single-language row would otherwise leave a later multi-language row locked, or the
            // reverse.
            if (models.get(position).langCount() == 1) {
                holder.spinner.setEnabled(false);
                holder.spinner.setClickable(false);
            } else {
                holder.spinner.setEnabled(true);
                holder.spinner.setClickable(true);
            }
        } else {
            holder.spinner.setVisibility(View.GONE);
        }

        // Logs with the region and the time since nowOld was last set.
        calculateTime(region + " : ");
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public AuthorDAO getItem(int position) {
        return models.get(position);
    }

    public int getCategory() {
        return category;
    }

    public ArrayList<AuthorDAO> getModels() {
        return models;
    }

    /**
     * Loads the stored authors for this category and replaces each stored entry whose id matches
     * an adapter model, keeping the model's checked state and language. The merged list is then
     * saved. Authors only in the adapter are not added, and the stored order is kept. If loading
     * throws, nothing is saved, so the stored authors are kept.
     */
    public void saveAuthorsByLocation() {
        ChannelsOperations channelsOperations = new ChannelsOperations(activity);
        ArrayList<AuthorDAO> storedAuthors = new ArrayList<>();
        try {
            storedAuthors = channelsOperations.getAuthors(category).getAuthList();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < models.size(); i++) {
            // The break stops at the first stored entry with a matching id, so if the stored list
            // held id 5 twice, only the earlier copy would be replaced by the model.
            for (int j = 0; j < storedAuthors.size(); j++) {
                if (models.get(i).getAuthorId().equals(storedAuthors.get(j).getAuthorId())) {
                    storedAuthors.set(j, models.get(i));
                    break;
                }
            }
        }
        AuthorDAOList authorDAOList = new AuthorDAOList();
        authorDAOList.setCatId(category);
        authorDAOList.setAuthList(storedAuthors);
        try {
            channelsOperations.saveAuthors(category, authorDAOList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the row position it was made for; each bind makes a new one, and toggling the box
     * writes the flag straight into models, where the card click and saveAuthorsByLocation then
     * see it.
     */
    private class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        int position;

        public OnCheckedChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            models.get(position).setChecked(isChecked);
        }
    }

    class AuthorsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textViewName;
        private TextView textViewAddress;
        private Spinner spinner;
        private CheckBox checkBox;
        private CardView cardView;
        private LinearLayout linearLayoutClickArea;

        // ListItem Controls
        AuthorsViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewListItemChanelLogoFragmentAuthors);
            textViewName = (TextView) itemView.findViewById(R.id.textViewNameListItemChanelLogoFragmentAuthors);
            textViewAddress = (TextView) itemView.findViewById(R.id.textViewAddressListItemChanelLogoFragmentAuthors);
            spinner = (Spinner) itemView.findViewById(R.id.spinnerListItemChanelLogoFragmentAuthors);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBoxListItemChanelLogoFragmentAuthors);
            cardView = (CardView) itemView.findViewById(R.id.cardViewListItemAuthors);
            linearLayoutClickArea = (LinearLayout) itemView.findViewById(R.id.linearLayoutListItemClickAreaFragmentAuthors);
            viewCorrections();
        }

        /**
         * Runs once per holder from the constructor, not on each bind, so these settings are
         * applied only when a row view is first inflated.
         */
        void viewCorrections() {
            Utility.expandTouchArea(cardView, checkBox, 250);
            checkBox.setSoundEffectsEnabled(true);
        }
    }

    public interface ClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }

    private class SpinnerOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Kept apart from the position argument of onItemSelected, which is an index into the
         * spinner's feed list rather than the row.
         */
        private int globalPosition;

        public SpinnerOnItemSelectedListener(int position) {
            globalPosition = position;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A null entry at the chosen index leaves the model's language unchanged; otherwise
            // its language id becomes the selected one that the card click sends and
            // saveAuthorsByLocation stores.
            if (models.get(globalPosition).getAuthorRss().get(position) != null) {
                models.get(globalPosition).setSelectedLangId(models.get(globalPosition).getAuthorRss().get(position).getLangId());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Writes a debug line under the tag testTime holding the region, the label and nowOld minus
     * the current time in milliseconds.
     */
    private void calculateTime(String lableName) {
        Log.d("testTime", "region: " + region + " " + lableName + ": " + (nowOld - System.currentTimeMillis()));
    }
}
