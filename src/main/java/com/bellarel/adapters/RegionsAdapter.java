/*
 * Lists regions in a RecyclerView, each with a logo, name, author count and a radio button that
 * mirrors the model's checked flag. getSelected reads the chosen region from those flags. The
 * index field keeps the position passed to the latest onBindViewHolder; getPosition returns it,
 * and onClick passes it to the ClickListener. A ClickListener must be set through setClickListener
 * before onClick runs.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bellarel.listener.RecyclerItemClickListener;
import com.bellarel.models.dao.RegionDAO;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private ArrayList<RegionDAO> regions;
    /**
     * This is the last position that was bound, which need not be the row the user touched.
     */
    int index;
    private RecyclerItemClickListener.OnItemClickListener onItemClickListener;
    private ClickListener clickListener;

    public RegionsAdapter(Activity activity, ArrayList<RegionDAO> regions) {
        this.activity = activity;
        this.regions = regions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_region, viewGroup, false);
        return new ViewHolder(view);
    }

    public int getSelected() {
        // Stays -1 when no region is checked; otherwise the first checked model wins, so flags
        // false, true, true give the second region's id.
        int region = -1;
        for (RegionDAO model : regions) {
            if (model.isChecked()) {
                region = model.getRegion();
                break;
            }
        }
        return region;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int index) {
        this.index = index;
        final RegionDAO model = regions.get(index);
        // fit() scales the image to the ImageView's measured size; the placeholder shows while
        // loading and nophoto on failure.
        Picasso.with(activity).load(regions.get(index).getImgUrl()).placeholder(R.drawable.default_image_horizontal_big_size).error(R.drawable.nophoto).fit().into(viewHolder.imageView);
        viewHolder.textViewName.setText(regions.get(index).getName());
        viewHolder.textViewFollowers.setText(String.format(activity.getString(R.string._PATTERN_REGION_AUTHORS_COUNT), regions.get(index).getFollowers()));
        // The checked state lives in the models, so a recycled holder shows the right state on
        // each bind.
        viewHolder.radioButton.setChecked(model.isChecked());
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public int getPosition() {
        return index;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemClickListener(RecyclerItemClickListener.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // isLongClick is always false here, and a null clickListener would throw.
        clickListener.onClick(v, getPosition(), false);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textViewName;
        private TextView textViewFollowers;
        private RadioButton radioButton;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageViewRegionItemLogo);
            textViewName = (TextView) view.findViewById(R.id.textViewRegionItemName);
            textViewFollowers = (TextView) view.findViewById(R.id.textViewRegionItemFollowers);
            radioButton = (RadioButton) view.findViewById(R.id.checkBoxRegionItem);
        }
    }

    /**
     * Receives the clicked view, the position from getPosition and whether the click was long.
     */
    public interface ClickListener {
        void onClick(View view, int position, boolean isLongClick);
    }
}
