/*
 * A ListView adapter that shows an author's posts as rows with a title, an optional image and a
 * formatted insert date. Each row's holder is kept in the view's tag and reused when the row is
 * recycled. A post with a null id is counted by getCount but its row is hidden.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.models.PostModel;
import com.bellarel.operations.Utility;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;

public class AuthorPostsAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<PostModel> postModels;
    /**
     * Both fields are overwritten on every getView call and only hold values for the row being
     * built.
     */
    private PostModel postModel;
    private ViewHolder viewHolder;

    public AuthorPostsAdapter(Activity activity, ArrayList<PostModel> postModels) {
        this.activity = activity;
        this.postModels = postModels;
    }

    @Override
    public int getCount() {
        return postModels.size();
    }

    @Override
    public PostModel getItem(int i) {
        return postModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not stay with a post if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A new row is inflated and its holder stored in the tag. A recycled row gets its holder
        // back from the tag, with no view lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = activity.getLayoutInflater().inflate(R.layout.list_item_author_posts, parent, false);
            viewHolder.imgUrl = (ImageView) view.findViewById(R.id.imageViewListItemAuthorPosts);
            viewHolder.postInsertDate = (TextView) view.findViewById(R.id.textViewListItemAuthorPostsPostTime);
            viewHolder.title = (TextView) view.findViewById(R.id.textViewListItemAuthorPostsTitle);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        postModel = postModels.get(i);
        if (postModel.getId() != null) {
            // Visibility is set again because a recycled row may have been hidden by an earlier
            // post that had a null id.
            view.setVisibility(View.VISIBLE);
            // The title is parsed as HTML. A null title or date clears a recycled view's previous
            // text.
            if (postModel.getTitle() != null) {
                viewHolder.title.setText(Html.fromHtml(postModel.getTitle()));
            } else {
                viewHolder.title.setText("");
            }
            if (postModel.getImgName() != null) {
                // Made visible again because a recycled row may have been hidden by a post with no
                // image. The same drawable is used as placeholder and as error image.
                viewHolder.imgUrl.setVisibility(View.VISIBLE);
                Picasso.with(activity).load(postModel.getImgName()).error(R.drawable.channel_default).placeholder(R.drawable.channel_default).into(viewHolder.imgUrl);
            } else {
                viewHolder.imgUrl.setVisibility(View.GONE);
            }
            if (postModel.getPostInsertDate() != null) {
                // The date text comes from Utility.fixDateTime, with the activity as context.
                viewHolder.postInsertDate.setText(Utility.fixDateTime(activity, postModel.getPostInsertDate()));
            } else {
                viewHolder.postInsertDate.setText("");
            }
        } else {
            view.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        private TextView title;
        private TextView postInsertDate;
        private ImageView imgUrl;
    }
}
