/*
 * Shows brands as cards with an image, name, follower count and checkbox, and keeps each choice in
 * the BrandDAO's selected flag. It works like the category adapter, and a card tap also sends the
 * new choice to SendBrandService through an Intent. A selected brand's name and follower count are
 * hidden. Only a card tap calls sendAction and changeView. A change made directly on the checkbox
 * only updates the model and the overlay.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.bellarel.models.dao.brands.BrandDAO;
import com.bellarel.models.dao.brands.SelectedBrandDAO;
import com.bellarel.services.SendBrandService;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class AddCategoriesType2Adapter extends RecyclerView.Adapter<AddCategoriesType2Adapter.ViewHolder> {

    /**
     * The brand list is held by reference and its items are changed in place. userLoggedIn is
     * fixed when the adapter is built.
     */
    private ArrayList<BrandDAO> brandDAOs;
    private Activity activity;
    private FragmentManager supportFM;
    private boolean userLoggedIn;

    public AddCategoriesType2Adapter(Activity activity, ArrayList<BrandDAO> brandDAOs, FragmentManager fragmentManager , boolean userLoggedIn) {
        this.activity = activity;
        this.brandDAOs = brandDAOs;
        this.supportFM = fragmentManager;
        this.userLoggedIn = userLoggedIn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View v = inflater.inflate(R.layout.list_item_add_channel_type2_categories, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * May return null, because the list may hold null entries; onBindViewHolder checks for them.
     */
    BrandDAO getItem(int index){
        return brandDAOs.get(index);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // A null entry skips all binding, so the holder keeps what it last showed, but a tap on it
        // toggles nothing.
        if (getItem(i) != null) {
            // With no URL, any pending Picasso load for this recycled ImageView is cancelled
            // before the placeholder is set.
            if (getItem(i).getImgUrl() != null) {
                Picasso.with(activity).load(getItem(i).getImgUrl()).placeholder(R.drawable.default_image_horizontal_big_size).error(R.drawable.nophoto).fit().into(viewHolder.imageView);
            } else {
                Picasso.with(activity).cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.default_image_horizontal_big_size);
            }
            // A null name clears the text the recycled holder showed for its previous brand.
            if (getItem(i).getBrandName() != null) {
                viewHolder.textView.setText(getItem(i).getBrandName());
            } else {
                viewHolder.textView.setText("");
            }
            // Attached before setChecked, so a state change made while binding writes to this
            // row's model, not the one the holder showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new CustomOnChecked(viewHolder.imageViewCheckBoxSelection, i));
            viewHolder.checkBox.setChecked(getItem(i).isSelected());
            viewHolder.cardViewListItem.setOnClickListener(new CustomOnClickListener(viewHolder, i));
            viewHolder.followers.setText(String.format(activity.getString(R.string._PATTERN_CATEGORY_FOLLOWERS_COUNT), getItem(i).getFollowers()));

            // Brings the name and follower visibility in line with this item's state, since a
            // recycled holder may still show another brand's.
            changeView(viewHolder, getItem(i).isSelected());
        } else {
            // Removing both listeners stops a tap on this row from acting on the index of the
            // brand this holder showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.cardViewListItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return brandDAOs.size();
    }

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
     * Holds the row position from bind time. Checked hides the selection overlay and unchecked
     * shows it.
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

                if (isCheked) {
                    imageViewCheckBoxSelection.setVisibility(View.GONE);
                } else {
                    imageViewCheckBoxSelection.setVisibility(View.VISIBLE);
                }

                BrandDAO model = brandDAOs.get(index);
                model.setSelected(isCheked);
                brandDAOs.set(index, model);

            } else {
                // Setting false enters this listener again with false. The inner setChecked(false)
                // changes nothing, so the recursion stops after one level.
                compoundButton.setChecked(false);
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                loginDialogFragment.show(supportFM, "login_dialog_fragment");
            }
        }
    }

    private class CustomOnClickListener implements View.OnClickListener {

        private ViewHolder viewHolder;
        private int index;

        /**
         * Keeps the whole holder, because a tap needs its checkbox, name text and follower text.
         */
        public CustomOnClickListener(ViewHolder viewHolder, int index) {
            this.viewHolder = viewHolder;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cardViewListItemChannelType2Categories:
                    if (userLoggedIn) {

                        BrandDAO model = brandDAOs.get(index);
                        // Stores the opposite of the current state before the flip. For example,
                        // unchecked means true is stored, and then setChecked(true) runs
                        // CustomOnChecked with true.
                        model.setSelected(!viewHolder.checkBox.isChecked());
                        brandDAOs.set(index, model);

                        viewHolder.checkBox.setChecked(viewHolder.checkBox.isChecked() ? false : true);

                        // The checkbox is read after the flip, so status is the new state.
                        // Example: a tap on an unchecked card sends true.
                        sendAction(model, viewHolder.checkBox.isChecked());

                        changeView(viewHolder, viewHolder.checkBox.isChecked());
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                        loginDialogFragment.show(supportFM, "login_dialog_fragment");
                    }
                    break;
            }
        }
    }

    /**
     * Copies the new state, the brand id and its location id into a SelectedBrandDAO. It passes
     * that object as a serializable extra keyed by the class's simple name, so a reader must use
     * SelectedBrandDAO.class.getSimpleName() as the key. Each call starts the service with its own
     * Intent.
     */
    void sendAction(BrandDAO brandDAO, boolean status) {
        SelectedBrandDAO selectedBrandDAO = new SelectedBrandDAO();
        selectedBrandDAO.setActionType(status);
        selectedBrandDAO.setId(brandDAO.getId());
        selectedBrandDAO.setLocation(brandDAO.getLocId());

        Intent intent = new Intent(activity, SendBrandService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(SelectedBrandDAO.class.getSimpleName(), selectedBrandDAO);
        intent.putExtras(bundle);
        activity.startService(intent);
    }

    /**
     * Selected hides the follower count and the name, and unselected shows them. Both branches set
     * the values, so a recycled holder never keeps the old state.
     */
    void changeView(ViewHolder viewHolder, boolean isSelect) {
        if (isSelect) {
            viewHolder.followers.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.GONE);
        } else {
            viewHolder.followers.setVisibility(View.VISIBLE);
            viewHolder.textView.setVisibility(View.VISIBLE);
        }
    }
}
