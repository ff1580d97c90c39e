/*
 * Lists posts, each with an image, a read-count line and a title, and reuses row views through a
 * ViewHolder kept as each view's tag. A post with a null id keeps its position but its row is
 * hidden. When the image name is present, Picasso loads it from there, using a default channel
 * drawable while loading and on error. The postModel and viewHolder fields only keep the row bound
 * most recently.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.models.PostModel;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class RatingFeedAdapter extends BaseAdapter {

    private ArrayList<PostModel> postModels;
    private Activity activity;
    private PostModel postModel;
    private ViewHolder viewHolder;

    public RatingFeedAdapter(Activity activity, ArrayList<PostModel> postModels) {
        this.activity = activity;
        this.postModels = postModels;
    }

    @Override
    public int getCount() {
        return postModels.size();
    }

    @Override
    public PostModel getItem(int position) {
        return postModels.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View viewConvert, ViewGroup viewGroup) {
        View view = viewConvert;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.list_item_ratings_feed, viewGroup, false);
            viewHolder.imgUrl = (ImageView) view.findViewById(R.id.imageViewListItemRatings);
            viewHolder.impCount = (TextView) view.findViewById(R.id.textViewListItemRatingsFeedImpressionCount);
            viewHolder.title = (TextView) view.findViewById(R.id.textViewListItemRatingsFeedTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        postModel = postModels.get(position);
        if (postModel.getId() != null) {
            // A recycled view may have been hidden by an earlier post with no id, so it is made
            // visible again first.
            view.setVisibility(View.VISIBLE);

            if (postModel.getActionCount() != null) {
                // The count is passed as a string into the read-count pattern.
                viewHolder.impCount.setText(String.format(activity.getString(R.string.pattern_post_times_has_been_read), postModel.getActionCount().toString()));
            }
            if (postModel.getTitle() != null) {
                viewHolder.title.setText(postModel.getTitle());
            }
            if (postModel.getImgName() != null) {
                // Made visible again for the same reason as the row itself, since an earlier post
                // without an image may have hidden it.
                viewHolder.imgUrl.setVisibility(View.VISIBLE);
                // Picasso's into() also replaces any pending request for this ImageView, so a
                // recycled row doesn't end up with an older post's image.
                Picasso.with(activity).load(postModel.getImgName()).error(R.drawable.channel_default).placeholder(R.drawable.channel_default).into(viewHolder.imgUrl);
            } else {
                viewHolder.imgUrl.setVisibility(View.GONE);
            }
        } else {
            // The hidden row still counts in getCount.
            view.setVisibility(View.GONE);
        }
        return view;
    }

    class ViewHolder {
        private ImageView imgUrl;
        private TextView impCount;
        private TextView title;
    }

}
