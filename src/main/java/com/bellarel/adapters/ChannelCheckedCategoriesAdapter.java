/*
 * Lists a channel's chosen categories in a ListView, with an optional "add" row at the end.
 * getItemViewType picks the row type. When the user is logged in, the last position becomes the
 * add row instead of showing that category. Clicking the add row opens AddCategoriesType1Activity
 * with the channel id, the name resource id and a column count of 2, or shows a login dialog when
 * the user is not logged in. Category rows show the image, the name in the system language and the
 * follower count. A row whose category is missing or has no id is hidden.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.activities.channels.AddCategoriesType1Activity;
import com.bellarel.fragments.LoginDialogFragment;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.operations.Utility;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class ChannelCheckedCategoriesAdapter extends BaseAdapter {
    private Activity activity;
    private int channel;
    private int resource;
    private boolean userLoggedIn;
    private ArrayList<CategoryDAO> categoryDAOs;
    private FragmentManager supportFM;
    private int langCode;

    public ChannelCheckedCategoriesAdapter(Activity activity,
                                           int channel, int resource, FragmentManager supportFM, boolean userLoggedIn, ArrayList<CategoryDAO> categoryDAOs) {
        this.activity = activity;
        this.channel = channel;
        this.resource = resource;
        this.categoryDAOs = categoryDAOs;
        this.supportFM = supportFM;
        this.userLoggedIn = userLoggedIn;
        // The language is read once, when the adapter is built; every category row shows its text
        // in this language.
        langCode = Utility.getDefaultSystemLang(activity);
    }

    public int getCount() {
        return categoryDAOs.size();
    }


    public CategoryDAO getItem(int position) {
        return categoryDAOs.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public int getViewTypeCount() {
        // Two types let the ListView keep separate recycle pools, so a convertView handed back for
        // a position already has that type's layout and its tag casts to the matching holder.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with five categories and a logged-in user, position 4 is the add row (type
        // 1) and positions 0 to 3 are category rows. With no user logged in, all five are category
        // rows.
        if (position == getCount() - 1 && userLoggedIn)
            return 1;
        else
            return 0;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final int type = getItemViewType(position);
        if (type == 1) {
            ViewHolder.Add viewHolder;
            if (convertView == null) {
                convertView = (activity.getLayoutInflater().inflate(R.layout.list_item_add_item_view, viewGroup, false));
                viewHolder = new ViewHolder().new Add();
                viewHolder.frameLayout = (FrameLayout) convertView.findViewById(R.id.frameLayoutListItemChannelCheckedCategoriesAddItem);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder.Add) convertView.getTag();
            // A new listener is set on every bind and replaces the one from the row's earlier use.
            viewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!userLoggedIn) {
                        LoginDialogFragment loginDialogFragment = new LoginDialogFragment(activity);
                        loginDialogFragment.show(supportFM, "login_dialog_fragment");
                    } else {
                        Intent addCategoriesType1Intent = new Intent(activity, AddCategoriesType1Activity.class);
                        Bundle bundle = new Bundle();
                        // The bundle keys are the text of string resources, so the receiving
                        // activity has to read the same resource strings.
                        bundle.putInt(activity.getString(R.string._B_CHANNEL_ID), channel);
                        bundle.putInt(activity.getString(R.string._B_CHANNEL_NAME_RESOURCE_ID), resource);
                        bundle.putInt(activity.getString(R.string._B_CHANNEL_GRID_VIEW_COL), 2);
                        addCategoriesType1Intent.putExtras(bundle);
                        activity.startActivity(addCategoriesType1Intent);
                    }

                }
            });
        } else {
            ViewHolder.Main viewHolder;
            CategoryDAO model = null;
            if (convertView == null) {
                convertView = (activity.getLayoutInflater().
                        inflate(R.layout.list_item_channel_checked_categories, viewGroup, false));
                viewHolder = new ViewHolder().new Main();
                viewHolder.imageViewChannelCategoryItem = (ImageView) convertView.findViewById(R.id.imageViewChannelCheckedCategoryItem);
                viewHolder.textViewName = (TextView) convertView.findViewById(R.id.textViewChannelCheckedCategoryItemName);
                viewHolder.textViewFollowers = (TextView) convertView.findViewById(R.id.textViewChannelCheckedCategoryItemFollowers);
                viewHolder.textViewFilter = (TextView) convertView.findViewById(R.id.textViewChannelCheckedCategoryItemFilter);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder.Main) convertView.getTag();
            // If the position is past the end of the list, the exception is printed and model
            // stays null, which hides the row below.
            try {
                model = getItem(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Rows without a model or without a category id are set to GONE instead of being
            // bound; a recycled row is made VISIBLE again for a category.
            if (model != null && model.getCatId() != null) {
                convertView.setVisibility(View.VISIBLE);
                try {
                    Picasso.with(activity)
                            .load(model.getImgUrl())
                            .placeholder(R.drawable.default_image_horizontal_big_size)
                            .error(R.drawable.nophoto)
                            .fit()
                            .into(viewHolder.imageViewChannelCategoryItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The category text is picked by the language code read in the constructor; the
                // follower count is filled into a format pattern.
                viewHolder.textViewName.setText(model.getCategoryLangByLangId(langCode).getCatText());
                viewHolder.textViewFollowers.setText(String.format(activity.getString(R.string._PATTERN_CATEGORY_FOLLOWERS_COUNT),
                        model.getFollow()));
            } else {
                convertView.setVisibility(View.GONE);
            }
        }
        return convertView;

    }

    /**
     * Main and Add are inner classes of ViewHolder that also extend it, so each one is created
     * through an enclosing instance, as in new ViewHolder().new Main().
     */
    class ViewHolder {
        public class Main extends ViewHolder {
            public ImageView imageViewChannelCategoryItem;
            public TextView textViewName;
            public TextView textViewFollowers;
            public TextView textViewFilter;
        }

        public class Add extends ViewHolder {
            private FrameLayout frameLayout;
        }
    }

}
