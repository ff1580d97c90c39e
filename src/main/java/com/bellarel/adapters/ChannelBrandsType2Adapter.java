/*
 * Shows brands as image cards in a RecyclerView and lets the user delete one through a contextual
 * action bar. A long press on a card starts an action mode whose title names that brand. Picking
 * the remove item sends the brand's id and location to SendBrandService, removes the brand from
 * the list and refreshes the rows. The open action mode is kept in mActionMode, which is shared by
 * every card: it is set when a long press starts the mode and cleared when the mode closes, so at
 * most one mode is open at a time. setActionModeTexts writes to that field, so it has to run after
 * the mode has been started.
 */
package com.bellarel.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bellarel.models.dao.brands.BrandDAO;
import com.bellarel.models.dao.brands.SelectedBrandDAO;
import com.bellarel.services.SendBrandService;
import com.bellarel.views.TypefaceSpan;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class ChannelBrandsType2Adapter extends RecyclerView.Adapter<ChannelBrandsType2Adapter.ViewHolder> {
    /**
     * Null means no action mode is open; a long press only starts one while this is null.
     */
    private ActionMode mActionMode;
    private AppCompatActivity activity;
    private boolean userLoggedIn;
    /**
     * The list passed by the caller is stored by reference, so changeList's removals also change
     * the caller's list.
     */
    private ArrayList<BrandDAO> brandDAOs;

    public ChannelBrandsType2Adapter(AppCompatActivity activity, ArrayList<BrandDAO> brandDAOs, boolean userLoggedIn) {
        this.activity = activity;
        this.brandDAOs = brandDAOs;
        this.userLoggedIn = userLoggedIn;
    }

    @Override
    public int getItemCount() {
        return brandDAOs.size();
    }

    public BrandDAO getItem(int index) {
        return brandDAOs.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.list_item_channel_type_2_categories, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // With an image URL, Picasso shows a placeholder, fits the image to the view and falls
        // back to the no-photo drawable on error.
        if (brandDAOs.get(position).getImgUrl() != null) {
            Picasso.with(activity).load(brandDAOs.get(position)
                    .getImgUrl()).placeholder(R.drawable.default_image_horizontal_big_size)
                    .error(R.drawable.nophoto).fit().into(viewHolder.imageView);
        } else {
            // A recycled holder may still have a load pending for its earlier brand; cancelling it
            // stops that image from landing on this row after the default is set.
            Picasso.with(activity).cancelRequest(viewHolder.imageView);
            viewHolder.imageView.setImageResource(R.drawable.default_image_horizontal_big_size);
        }
        // Each bind creates new listeners that capture the position at bind time; the long-press
        // delete later uses that index into brandDAOs.
        viewHolder.cardViewListItem.setOnClickListener(new CustomOnClickListener(position));
        viewHolder.cardViewListItem.setOnLongClickListener(new CustomOnLongClickListener(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        private CardView cardViewListItem;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewItemChannelType2Categories);
            cardViewListItem = (CardView) view.findViewById(R.id.cardViewListItemChannelType2Categories);

        }
    }

    private class CustomOnClickListener implements View.OnClickListener {
        private int index;

        public CustomOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardViewListItemChannelType2Categories:
                    break;
            }
        }
    }

    private class CustomOnLongClickListener implements View.OnLongClickListener {
        private int index;

        public CustomOnLongClickListener(int index) {
            this.index = index;
        }

        /**
         * Called when a view has been clicked and held.
         *
         * @param view The view that was clicked and held.
         * @return true if the callback consumed the long click, false otherwise.
         */
        @Override
        public boolean onLongClick(View view) {
            // A long press while the action bar is open does nothing. The returned mode is stored
            // before setActionModeTexts runs, because that method sets the title and subtitle
            // through mActionMode. The title is the format pattern filled with this brand's name.
            if (mActionMode == null) {
                mActionMode = activity.startSupportActionMode(mActionModeCallback);
                view.setSelected(true);
                setActionModeTexts(String.format(activity.getString(R.string._PATTERN_BRAND_DELETE_ACTION_MODE_TITLE),
                        brandDAOs.get(index).getBrandName()), activity.getString(R.string.delete_action_mode_subtitle));
            }
            return false;
        }

        /**
         * Each long-click listener has its own callback, so the remove action works on the index
         * of the card that was long-pressed.
         */
        private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

            // Called when the action mode is created; startActionMode() was called
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Inflate a menu resource providing context menu items
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.menu_action_mode_delete, menu);
                return true;
            }

            // Called each time the action mode is shown. Always called after onCreateActionMode, but
            // may be called multiple times if the mode is invalidated.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false; // Return false if nothing is done
            }

            // Called when the user selects a contextual menu item
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.activity_categories_type_2_remove:
                        // The brand is read before changeList, because changeList removes the
                        // entry at this index. mode.finish() then leads to onDestroyActionMode,
                        // which frees mActionMode for the next long press.
                        BrandDAO model = getItem(index);
                        sendAction(model);
                        changeList();
                        mode.finish(); // Action picked, so close the CAB
                        return true;
                    default:
                        return false;
                }
            }

            // Called when the user exits the action mode
            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Resetting the field lets the next long press open a new action mode.
                mActionMode = null;
            }
        };

        /**
         * Builds a SelectedBrandDAO with action type false and the brand's id and location id. It
         * is stored in the bundle under the class's simple name and sent to SendBrandService as an
         * intent with action "DELETE_ALL".
         */
        void sendAction(BrandDAO model) {
            SelectedBrandDAO selectedBrandDAO = new SelectedBrandDAO();
            selectedBrandDAO.setActionType(false);
            selectedBrandDAO.setId(model.getId());
            selectedBrandDAO.setLocation(model.getLocId());

            Intent intent = new Intent(activity, SendBrandService.class);
            intent.setAction("DELETE_ALL");
            Bundle bundle = new Bundle();
            bundle.putSerializable(SelectedBrandDAO.class.getSimpleName(), selectedBrandDAO);
            intent.putExtras(bundle);
            activity.startService(intent);
        }

        void changeList() {
            // Removing by index moves every later brand down by one. Rebinding all rows gives
            // their listeners the new positions; for example, after removing index 2, the brand
            // that was at 3 is rebound with index 2.
            brandDAOs.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Each text gets a typeface span covering its full length, bold for the title and regular for
     * the subtitle. Any exception is printed and the remaining steps are skipped, so a failure
     * after the title has been set leaves the subtitle unchanged.
     */
    public void setActionModeTexts(String title, String subtittle) {
        SpannableString titleText = new SpannableString(title);
        SpannableString subtitleText = new SpannableString(subtittle);
        try {
            titleText.setSpan(new TypefaceSpan(activity, "RobotoCondensedBold.ttf"), 0, titleText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mActionMode.setTitle(titleText);
            subtitleText.setSpan(new TypefaceSpan(activity, "RobotoCondensedRegular.ttf"), 0, subtitleText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mActionMode.setSubtitle(subtitleText);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
