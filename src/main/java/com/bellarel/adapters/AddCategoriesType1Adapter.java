/*
 * Shows categories as cards in a RecyclerView, each with an image, text in the chosen language, a
 * follower count and a checkbox. The check state is kept in each CategoryDAO's checked flag inside
 * the caller's list, and getCategoryDAOs hands that same list back. A tap on a card flips the
 * checkbox, and CustomOnChecked then updates the model and the selection overlay. If the user was
 * not logged in when the adapter was built, every change is set back to unchecked and a login
 * dialog is shown.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.fragments.LoginDialogFragment;
import com.bellarel.models.dao.CategoryDAO;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class AddCategoriesType1Adapter extends RecyclerView.Adapter<AddCategoriesType1Adapter.ViewHolder> {

    /**
     * The list is held by reference and its items are changed in place. userLoggedIn is fixed at
     * construction, so logging in later needs a new adapter. langCode chooses which language's
     * text each category shows.
     */
    private ArrayList<CategoryDAO> categoryDAOs;
    private Activity activity;
    private FragmentManager supportFM;
    private boolean userLoggedIn;
    private int langCode;
    private int region;


    public AddCategoriesType1Adapter(Activity activity, ArrayList<CategoryDAO> categoryDAOs, FragmentManager fragmentManager , boolean userLoggedIn, int langCode, int region) {
        this.activity = activity;
        this.categoryDAOs = categoryDAOs;
        this.supportFM = fragmentManager;
        this.userLoggedIn = userLoggedIn;
        this.langCode = langCode;
        this.region = region;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View v = inflater.inflate(R.layout.list_item_add_channel_type1_categories, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // With no image URL, any Picasso load still pending for this recycled ImageView is
        // cancelled, so an old request cannot later replace the placeholder.
        if (categoryDAOs.get(i).getImgUrl() != null) {
            Picasso.with(activity).load(categoryDAOs.get(i).getImgUrl()).placeholder(R.drawable.default_image_horizontal_big_size).error(R.drawable.nophoto).fit().into(viewHolder.imageView);
        } else {
            Picasso.with(activity).cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.default_image_horizontal_big_size);
        }
        // getCategoryLangByLangId must return an entry for langCode, or this line throws
        // NullPointerException.
        viewHolder.textView.setText(categoryDAOs.get(i).getCategoryLangByLangId(langCode).getCatText());
        // The new listener is attached before setChecked. When setChecked changes a recycled
        // checkbox, the listener that runs is this row's, with this row's index. With the order
        // reversed, the previous row's listener would write this row's state into the previous
        // row's model.
        viewHolder.checkBox.setOnCheckedChangeListener(new CustomOnChecked (viewHolder.imageViewCheckBoxSelection, i));
        // setChecked calls the listener only when the state really changes. If the state is
        // unchanged, the overlay keeps its visibility, which already matches that state.
        viewHolder.checkBox.setChecked(categoryDAOs.get(i).isChecked());
        viewHolder.cardViewListItem.setOnClickListener(new CustomOnClickListener(viewHolder.checkBox, i));
        // The follower count is passed to the format pattern stored in the string resource.
        viewHolder.followers.setText(String.format(activity.getString(R.string._PATTERN_CATEGORY_FOLLOWERS_COUNT), categoryDAOs.get(i).getFollow()));
    }

    @Override
    public int getItemCount() {
        return categoryDAOs.size();
    }

    /**
     * Finds each child view once when a row is inflated, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
        public TextView textView;
        private ImageView imageViewCheckBoxSelection;
        private CardView cardViewListItem;
        public TextView followers;

        ViewHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.imageViewAddChannelCategoryItem);
            checkBox = (CheckBox) view.findViewById(R.id.checkBoxItemAddChannelCategory);
            textView = (TextView) view.findViewById(R.id.textViewAddChannelType2CategoryItem);
            imageViewCheckBoxSelection = (ImageView) view.findViewById(R.id.imageViewAddChannelCheckBoxSelection);
            cardViewListItem = (CardView) view.findViewById(R.id.cardViewListItemChannelType2Categories);
            followers = (TextView) view.findViewById(R.id.textViewAddChannelType2CategoryItemFollowers);
        }
    }

    /**
     * Holds the row position given at bind time, which stays valid until the holder is bound
     * again. Checked hides the selection overlay and unchecked shows it.
     */
    private class CustomOnChecked implements CompoundButton.OnCheckedChangeListener {
        private ImageView imageViewCheckBoxSelection;
        private int index;

        public CustomOnChecked(ImageView imageViewCheckBoxSelection, int index) {
            Log.i("changesOnView", "CustomOnChecked  called once");
            this.index = index;
            this.imageViewCheckBoxSelection = imageViewCheckBoxSelection;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isCheked) {
            if (userLoggedIn) {

                if(isCheked){
                    imageViewCheckBoxSelection.setVisibility(View.GONE);
                }else{
                    imageViewCheckBoxSelection.setVisibility(View.VISIBLE);
                }

                CategoryDAO model = categoryDAOs.get(index);
                // model is the object already in the list, so setChecked alone updates it. The set
                // call writes the same reference back.
                model.setChecked(isCheked);
                categoryDAOs.set(index, model);

            } else {
                // Setting false here enters this listener again with false. In that inner call
                // setChecked(false) changes nothing, so the recursion stops after one level.
                compoundButton.setChecked(false);
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                loginDialogFragment.show(supportFM, "login_dialog_fragment");
            }
        }
    }

    private class CustomOnClickListener implements View.OnClickListener {

        private CheckBox checkBox;
        private int index;

        /**
         * Gets the row's checkbox and position when a row is bound.
         */
        public CustomOnClickListener(CheckBox checkBox, int index) {
            Log.i("changesOnView", "CustomOnClickListener  called once");
            this.checkBox = checkBox;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Reacts only to the card's id, the one view this listener is attached to.
                case R.id.cardViewListItemChannelType2Categories:
                    if (userLoggedIn) {

                        CategoryDAO model = categoryDAOs.get(index);
                        // The model gets the opposite of the current state before the checkbox
                        // flips. Example: unchecked, so the model becomes true, then
                        // setChecked(true) runs CustomOnChecked, which stores true again and hides
                        // the overlay.
                        model.setChecked(!checkBox.isChecked());
                        categoryDAOs.set(index, model);

                        checkBox.setChecked(checkBox.isChecked() ? false : true);
                    } else {
                        // If the box was checked, this change also runs CustomOnChecked's
                        // logged-out branch.
                        checkBox.setChecked(false);
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                        loginDialogFragment.show(supportFM, "login_dialog_fragment");
                    }
                    break;
            }
        }
    }

    /**
     * Returns the live list, so the caller sees every selection made through the checkboxes.
     */
    public ArrayList<CategoryDAO> getCategoryDAOs(){
        return categoryDAOs;
    }
}
