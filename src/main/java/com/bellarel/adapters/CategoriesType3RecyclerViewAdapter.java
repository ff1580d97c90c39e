/*
 * Shows categories in a RecyclerView using the author row layout: its image view holds the
 * category picture, its name view the category name and its address view the follower count. Each
 * bind reads the DynamicCoreCategoryDAO at that position from the list given to the constructor,
 * which getModels returns as is.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.models.dynamic.DynamicCoreCategoryDAO;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class CategoriesType3RecyclerViewAdapter extends RecyclerView.Adapter<CategoriesType3RecyclerViewAdapter.CategoriesType3ViewHolder> {
    private int region;
    private int category;
    private Activity activity;
    private ArrayList<DynamicCoreCategoryDAO> models;

    public CategoriesType3RecyclerViewAdapter(Activity activity, int region, int category, ArrayList<DynamicCoreCategoryDAO> models) {
        this.activity = activity;
        this.region = region;
        this.category = category;
        this.models = models;
    }

    @Override
    public CategoriesType3ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Reuses list_item_authors, so the holder looks up that layout's ids; its check box,
        // spinner and click area are left untouched here.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_authors, parent, false);
        return new CategoriesType3ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoriesType3ViewHolder holder, final int position) {
        // The image and name are set only when non-null, and the picture falls back to the nophoto
        // drawable if loading fails.
        if (getItem(position).getImgUrl() != null) {
            Picasso.with(activity).
                    load(getItem(position).getImgUrl()).
                    placeholder(R.drawable.default_image_horizontal_big_size).
                    error(R.drawable.nophoto).
                    into(holder.imageView);
        }

        if (getItem(position).getName() != null) {
            holder.textViewName.setText(getItem(position).getName());
        }

        // The followers value is put into the _PATTERN_CATEGORY_FOLLOWERS_COUNT string by
        // String.format, so the pattern needs a format specifier that fits that value's type.
        holder.textViewFollowers.setText(String.format(activity.getString(R.string._PATTERN_CATEGORY_FOLLOWERS_COUNT), getItem(position).getFollowers()));
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public DynamicCoreCategoryDAO getItem(int position) {
        return models.get(position);
    }

    public int getCategory() {
        return category;
    }

    public ArrayList<DynamicCoreCategoryDAO> getModels() {
        return models;
    }

    class CategoriesType3ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textViewName;
        private TextView textViewFollowers;

        CategoriesType3ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageViewListItemChanelLogoFragmentAuthors);
            textViewName = (TextView) itemView.findViewById(R.id.textViewNameListItemChanelLogoFragmentAuthors);
            // The author layout's address text view carries the followers text.
            textViewFollowers = (TextView) itemView.findViewById(R.id.textViewAddressListItemChanelLogoFragmentAuthors);
        }
    }
}
