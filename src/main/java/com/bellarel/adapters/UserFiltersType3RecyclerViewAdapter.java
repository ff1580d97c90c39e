/*
 * Adapts a list of VacancyUserFilterDAO models to a RecyclerView, inflating list_item_uf_vacancy
 * for each row and finding its logo, name and follower views in a holder. The region and category
 * it is built with are stored, and getCategory and getModels expose the category and the list. The
 * list is held by reference, so changes made through getModels show up after the RecyclerView is
 * notified.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.models.dynamic.VacancyUserFilterDAO;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class UserFiltersType3RecyclerViewAdapter extends RecyclerView.Adapter<UserFiltersType3RecyclerViewAdapter.CategoriesType3ViewHolder> {

    private Activity activity;
    private ArrayList<VacancyUserFilterDAO> models;
    private int region;
    private int category;


    public UserFiltersType3RecyclerViewAdapter(Activity activity, int region, int category, ArrayList<VacancyUserFilterDAO> vacancyUserFilterDAOs) {
        this.activity = activity;
        this.region = region;
        this.category = category;
        this.models = vacancyUserFilterDAOs;
    }

    @Override
    public CategoriesType3ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_uf_vacancy, viewGroup, false);
        return new CategoriesType3ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoriesType3ViewHolder viewHolder, final int index) {
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes as soon as that list changes.
        return models.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, as ArrayList does.
     */
    public VacancyUserFilterDAO getItem(int position){return models.get(position);}

    class CategoriesType3ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textViewName;
        private TextView textViewFollowers;

        CategoriesType3ViewHolder(View view) {
            super(view);
            // findViewById returns null for any of these ids that list_item_uf_vacancy doesn't
            // contain.
            imageView = (ImageView) view.findViewById(R.id.imageViewListItemChanelLogoFragmentAuthors);
            textViewName = (TextView) view.findViewById(R.id.textViewNameListItemChanelLogoFragmentAuthors);
            textViewFollowers = (TextView) view.findViewById(R.id.textViewAddressListItemChanelLogoFragmentAuthors);
        }
    }

    public int getCategory() {
        return category;
    }

    public ArrayList<VacancyUserFilterDAO> getModels() {
        // Returns the adapter's own list, not a copy.
        return models;
    }
}
