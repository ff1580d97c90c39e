/*
 * Fills a ListView of bookmarked posts, choosing one of two row layouts per position: one with the
 * post image when images are enabled in shared preferences and the post has an image name, and a
 * text-only one otherwise. getView inflates or reuses a row, keeps its holder in the view's tag
 * and passes it to setView, which fills title, author, date, author logo and, for the image
 * layout, the post image. Channel name and category labels come from data stored through
 * ChannelsOperations for the post's first channel. Posts with a null id are bound as hidden rows.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.enums.FeedsRowType;
import com.bellarel.models.CategoryModel;
import com.bellarel.models.ChannelModel;
import com.bellarel.models.PostModel;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.Utility;
import com.bellarel.views.ColoredTextsView;
import com.bellarel.widgets.views.FontTextView;
import com.squareup.picasso.Picasso;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class BookmarksAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<PostModel> postModels;
    /**
     * Set during each bind to the first channel of the post being bound and only read within that
     * bind.
     */
    private ChannelModel channelModel;
    private ChannelsOperations channelOperations;
    /**
     * Reassigned in getView for each position; setView works from its own parameter of the same
     * name.
     */
    private PostModel postModel;
    private SharedPreferences sharedPreferences;
    /**
     * Refreshed from shared preferences on every getItemViewType call, with true when the key is
     * absent.
     */
    private boolean showImages;

    public BookmarksAdapter(Activity activity, ArrayList<PostModel> postModels) {
        this.activity = activity;
        this.postModels = postModels;
        this.channelOperations = new ChannelsOperations(activity);
        sharedPreferences = activity.getSharedPreferences(activity.getResources().getString(R.string._SP_BELLAREL), Context.MODE_PRIVATE);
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // ListView hands back a recycled convertView made for this same view type, so its tag can
        // be cast to the holder class chosen for that type below.
        int type = getItemViewType(position);
        postModel = getItem(position);

        if (type == FeedsRowType.VIEW_TYPE_BOTH.getId()) {

            ViewHolder.BothViewHolder holder = null;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_bookmarks, parent, false);
                // BothViewHolder is a non-static inner class of ViewHolder, so a new ViewHolder is
                // made just to act as its enclosing instance.
                holder = new ViewHolder().new BothViewHolder();
                holder.imgUrl = (ImageView) convertView.findViewById(R.id.imageViewListItemBookmarks);
                holder.title = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksFeedTitle);
                holder.categories = (ColoredTextsView) convertView.findViewById(R.id.textViewListItemBookmarksFeedCategories);
                holder.author = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksAuthorTitle);
                holder.channelName = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksLogoChannelName);
                holder.postInsertDate = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksLogoTime);
                holder.autherImgUrl = (ImageView) convertView.findViewById(R.id.imageViewListItemBookmarksLogo);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder.BothViewHolder) convertView.getTag();
            }
            // Both branches share setView; the holder's runtime class tells it whether the post
            // image view exists.
            convertView = setView(postModel, convertView, holder);
        } else {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_bookmarks_txt, parent, false);

                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksFeedTitle);
                holder.categories = (ColoredTextsView) convertView.findViewById(R.id.textViewListItemBookmarksFeedCategories);
                holder.author = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksAuthorTitle);
                holder.channelName = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksLogoChannelName);
                holder.postInsertDate = (TextView) convertView.findViewById(R.id.textViewListItemBookmarksLogoTime);
                holder.autherImgUrl = (ImageView) convertView.findViewById(R.id.imageViewListItemBookmarksLogo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            convertView = setView(postModel, convertView, holder);
        }
        return convertView;
    }

    private View setView(PostModel postModel, View convertView, ViewHolder holder) {
        if (postModel.getId() != null) {
            convertView.setVisibility(View.VISIBLE);
            // Only the post's first channel is used. Its category labels and name are cleared on
            // each bind, even for a post without a channel, and then rebuilt.
            holder.categories.removeAllViews();
            holder.channelName.setText("");
            if (postModel.getChannelList() != null && postModel.getChannelList().size() > 0) {
                channelModel = postModel.getChannelList().get(0);
                try {
                    // With a null channel id nothing is loaded, so the name stays empty and no
                    // labels are shown.
                    if (channelOperations != null && channelModel.getId() != null) {
                        String chName = channelOperations.loadChannelName(channelModel.getId());
                        if (chName != null) {
                            holder.channelName.setText(chName);
                        }

                        CategoryDAOList localCategoryModelList = channelOperations.loadAllCategories(channelModel.getId());
                        if (localCategoryModelList != null) {
                            // Labels follow the order of the stored categories, not of the post's
                            // links: stored ids 1, 2, 3 with links to 3 and 1 give labels for 1
                            // then 3. An IOException at any point leaves whatever name and labels
                            // were set before it.
                            for (CategoryDAO cat : localCategoryModelList.getCatList()) {
                                for (CategoryModel link : channelModel.getCatigoryList()) {
                                    if (cat.getCatId().equals(link.getId())) {
                                        holder.categories.addTextView(cat, new FontTextView(activity), "RobotoCondensedRegular.ttf");
                                    }
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                }

            }

            // Missing text fields are set to empty rather than left alone, so a reused row shows
            // nothing from the post it held before.
            if (postModel.getAuthor() != null) {
                holder.author.setText(postModel.getAuthor());
            } else {
                holder.author.setText("");
            }

            if (postModel.getTitle() != null) {
                holder.title.setText(postModel.getTitle());
            } else {
                holder.title.setText("");
            }

            if (postModel.getAuthorImgUrl() != null) {
                Picasso
                        .with(activity)
                        .load(postModel.getAuthorImgUrl())
                        .error(R.drawable.channel_logo_default)
                        .placeholder(R.drawable.channel_logo_default)
                        .into(holder.autherImgUrl);
            } else {
                // Cancelling first stops a load started for an earlier post in this recycled row
                // from replacing the default logo when it finishes.
                Picasso.with(activity).cancelRequest(holder.autherImgUrl);
                holder.autherImgUrl.setImageResource(R.drawable.channel_logo_default);
            }

            // Only the image layout has this view; text rows, and posts with a null image name,
            // start no post image load.
            if (holder instanceof ViewHolder.BothViewHolder && postModel.getImgName() != null) {
                Picasso.with(activity)
                        .load(postModel.getImgName())
                        .error(R.drawable.channel_default)
                        .placeholder(R.drawable.channel_default)
                        .into(((ViewHolder.BothViewHolder) holder).imgUrl);
            }

            if (postModel.getPostInsertDate() != null) {
                holder.postInsertDate.setText(Utility.fixDateTime(activity, postModel.getPostInsertDate()));
            } else {
                holder.postInsertDate.setText("");
            }

        } else {
            // A null id hides the row with GONE; its fields are set again the next time a post
            // with an id is bound to this row.
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Returns two more than the number of FeedsRowType constants, for example 4 if it had two;
        // ListView needs each id from getItemViewType to lie between 0 and this count minus one.
        return FeedsRowType.values().length + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The preference is read on each call, including the one getView makes for every row it
        // builds.
        showImages = sharedPreferences.getBoolean(activity.getString(R.string._SP_SHOW_IMAGE), true);

        // With images on, a null or empty image name still gives the text type, so a post without
        // a picture uses list_item_bookmarks_txt.
        if (showImages)
            return Utility.isEmptyOrNull(getItem(position).getImgName()) ? FeedsRowType.VIEW_TYPE_TEXT.getId() : FeedsRowType.VIEW_TYPE_BOTH.getId();
        else
            return FeedsRowType.VIEW_TYPE_TEXT.getId();
    }

    /**
     * Base holder for the text layout; the image layout adds imgUrl in BothViewHolder, so setView
     * can accept either.
     */
    public class ViewHolder {
        public ImageView autherImgUrl;
        public TextView channelName;
        public TextView title;
        public ColoredTextsView categories;
        public TextView author;
        public TextView postInsertDate;

        public class BothViewHolder extends ViewHolder {
            public ImageView imgUrl;

        }
    }
}
