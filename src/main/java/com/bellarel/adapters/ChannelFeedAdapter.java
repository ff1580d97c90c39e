/*
 * Binds a feed of posts to a ListView, using either a text-only row or a row with an image.
 * getItemViewType picks the image row when the show-image preference is on, which it is by
 * default, and the post has an image name; otherwise it picks the text row. setView fills either
 * holder with counts, author, HTML title, author logo, date, the first channel's name and category
 * labels. The post image is added only for the image row. Channel names and category lists are
 * loaded through ChannelsOperations and cached by channel id in two maps for the adapter's
 * lifetime, so each channel id is looked up at most once. The fields postModel and channelModel
 * are overwritten on each bind.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.enums.FeedsRowType;
import com.bellarel.holders.ViewHolder;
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
import java.util.HashMap;

public class ChannelFeedAdapter extends BaseAdapter {
    private ArrayList<PostModel> postModels;
    private Activity activity;
    private ChannelsOperations channelOperations;
    /**
     * Set to the post being bound on each getView call; setView receives it as a parameter.
     */
    private PostModel postModel;
    private ChannelModel channelModel;
    private boolean showImages;
    private SharedPreferences sharedPreferences;
    /**
     * Cache keyed by channel id. A null name is stored too, and containsKey still finds it, so
     * that channel is not loaded again.
     */
    private HashMap<Integer, String> postChannelNames = new HashMap<>();
    /**
     * Cache of each channel's full category list, keyed by channel id and filled on first use in
     * setView.
     */
    private HashMap<Integer, CategoryDAOList> localCategoryHashMap = new HashMap<>();

    public ChannelFeedAdapter(Activity activity, ArrayList<PostModel> postModels) {
        this.activity = activity;
        this.postModels = postModels;
        this.sharedPreferences = Utility.getSharedPreferences(this.activity);
        this.channelOperations = new ChannelsOperations(this.activity);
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The type is worked out before a convertView is reused; the ListView only hands back
        // views of the same type, so the cast of getTag matches the layout.
        int type = getItemViewType(position);
        postModel = getItem(position);
        if (type == FeedsRowType.VIEW_TYPE_BOTH.getId()) {
            ViewHolder.BothViewHolder bothViewHolder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_chanelfeed, viewGroup, false);
                bothViewHolder = new ViewHolder().new BothViewHolder();

                bothViewHolder.impCount = (TextView) convertView.findViewById(R.id.textViewListItemChanelFeedImpressionCount);
                bothViewHolder.title = (TextView) convertView.findViewById(R.id.textViewListItemChanelFeedTitle);
                bothViewHolder.categories = (ColoredTextsView) convertView.findViewById(R.id.textViewListItemChanelFeedCategories);
                bothViewHolder.feelingCount = (TextView) convertView.findViewById(R.id.textViewListItemChanelFeedFeelingCount);
                bothViewHolder.author = (TextView) convertView.findViewById(R.id.textViewListItemChanelAuthorTitle);
                bothViewHolder.channelName = (TextView) convertView.findViewById(R.id.textViewListItemChanelLogoChannelName);
                bothViewHolder.postInsertDate = (TextView) convertView.findViewById(R.id.textViewListItemChanelLogoTime);
                bothViewHolder.authorImgUrl = (ImageView) convertView.findViewById(R.id.imageViewListItemChanelLogo);
                bothViewHolder.imgUrl = (ImageView) convertView.findViewById(R.id.imageViewListItemChanel);
                convertView.setTag(bothViewHolder);
            } else
                bothViewHolder = (ViewHolder.BothViewHolder) convertView.getTag();
            // The image layout gets a holder that also has the post image view; setView fills it
            // through the shared ViewHolder fields.
            convertView = setView(postModel, convertView, bothViewHolder);
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.list_item_chanelfeed_txt, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.impCount = (TextView) convertView.findViewById(R.id.textViewListItemChanelFeedImpressionCount);
                viewHolder.title = (TextView) convertView.findViewById(R.id.textViewListItemChanelFeedTitle);
                viewHolder.categories = (ColoredTextsView) convertView.findViewById(R.id.textViewListItemChanelFeedCategories);
                viewHolder.feelingCount = (TextView) convertView.findViewById(R.id.textViewListItemChanelFeedFeelingCount);
                viewHolder.author = (TextView) convertView.findViewById(R.id.textViewListItemChanelAuthorTitle);
                viewHolder.channelName = (TextView) convertView.findViewById(R.id.textViewListItemChanelLogoChannelName);
                viewHolder.postInsertDate = (TextView) convertView.findViewById(R.id.textViewListItemChanelLogoTime);
                viewHolder.authorImgUrl = (ImageView) convertView.findViewById(R.id.imageViewListItemChanelLogo);
                convertView.setTag(viewHolder);
            } else
                viewHolder = (ViewHolder) convertView.getTag();
            convertView = setView(postModel, convertView, viewHolder);
        }
        return convertView;
    }

    private View setView(PostModel postModel, View view, ViewHolder viewHolder) {
        // A post without an id is hidden but still takes up its position in the list.
        if (postModel.getId() != null) {
            view.setVisibility(View.VISIBLE);
            // Category views and the channel name are cleared before new ones are set, so a
            // recycled row keeps nothing from its previous post, even when this post has no
            // channel.
            viewHolder.categories.removeAllViews();
            viewHolder.channelName.setText("");
            if (postModel.getChannelList() != null && postModel.getChannelList().size() > 0) {
                // Only the first channel of the post is used for the name and the category labels.
                channelModel = postModel.getChannelList().get(0);
                try {
                    // A loader that throws IOException ends this block with the exception printed.
                    // The counts, author, title, logo and date below are still bound, because they
                    // sit outside the try.
                    if (channelOperations != null && channelModel.getId() != null) {
                        if (!postChannelNames.containsKey(channelModel.getId())) {
                            postChannelNames.put(channelModel.getId(), channelOperations.loadChannelName(channelModel.getId()));
                        }
                        if (postChannelNames.get(channelModel.getId()) != null) {
                            viewHolder.channelName.setText(postChannelNames.get(channelModel.getId()));
                        }
                        CategoryDAOList categoryDAOList;
                        if (!localCategoryHashMap.containsKey(channelModel.getId())) {
                            categoryDAOList = channelOperations.loadAllCategories(channelModel.getId());
                            localCategoryHashMap.put(channelModel.getId(), categoryDAOList);
                        } else
                            categoryDAOList = localCategoryHashMap.get(channelModel.getId());
                        if (categoryDAOList != null && categoryDAOList.getCatList() != null) {
                            // Labels are added in the order of the loaded list for each loaded
                            // category whose id matches an id in the post channel's list. For
                            // example, with loaded categories A, B and C and a post listing C and
                            // A, the labels are A then C.
                            for (CategoryDAO categoryDAO : categoryDAOList.getCatList())
                                for (CategoryModel categoryModel : channelModel.getCatigoryList())
                                    if (categoryDAO.getCatId().equals(categoryModel.getId()))
                                        viewHolder.categories.addTextView(categoryDAO, new FontTextView(activity), "RobotoCondensedRegular.ttf");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A count of zero or null hides its view; for example, an impression count of 12 shows
            // "12", while 0 hides the view.
            if (!Utility.isZeroOrNull(postModel.getImpCount())) {
                viewHolder.impCount.setVisibility(View.VISIBLE);
                viewHolder.impCount.setText(postModel.getImpCount().toString());
            } else viewHolder.impCount.setVisibility(View.GONE);
            if (!Utility.isZeroOrNull(postModel.getFeelingCount())) {
                viewHolder.feelingCount.setVisibility(View.VISIBLE);
                viewHolder.feelingCount.setText(postModel.getFeelingCount().toString());
            } else viewHolder.feelingCount.setVisibility(View.GONE);
            if (postModel.getAuthor() != null) {
                viewHolder.author.setText(postModel.getAuthor());
            } else {
                viewHolder.author.setText("");
            }
            if (postModel.getTitle() != null) {
                viewHolder.title.setText(Html.fromHtml(postModel.getTitle()));
            } else {
                viewHolder.title.setText("");
            }
            // Without an author image URL, any pending load for this view is cancelled and the
            // default logo is shown, so a recycled row cannot show the previous post's logo.
            if (postModel.getAuthorImgUrl() != null) {
                Picasso.with(activity).load(postModel.getAuthorImgUrl())
                        .error(R.drawable.channel_logo_default).
                        placeholder(R.drawable.channel_logo_default).
                        into(viewHolder.authorImgUrl);
            } else {
                // A recycled row drops the previous post's logo and any load still pending for it.
                Picasso.with(activity).cancelRequest(viewHolder.authorImgUrl);
                viewHolder.authorImgUrl.setImageResource(R.drawable.channel_logo_default);
            }
            // Only the image-row holder has the post image view. Its image name is loaded by
            // Picasso as the image path, with the channel default drawable as placeholder and on
            // error.
            if (viewHolder instanceof ViewHolder.BothViewHolder)
                if (postModel.getImgName() != null) {
                    Picasso.with(activity).load(postModel.getImgName())
                            .error(R.drawable.channel_default).
                            placeholder(R.drawable.channel_default).
                            into(((ViewHolder.BothViewHolder) viewHolder).imgUrl);
                }
            if (postModel.getPostInsertDate() != null) {
                // The insert date is formatted by Utility.fixDateTime; a missing date clears the
                // text so a recycled row shows no old date.
                viewHolder.postInsertDate.setText(Utility.fixDateTime(activity, postModel.getPostInsertDate()));
            } else {
                viewHolder.postInsertDate.setText("");
            }
        } else {
            view.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Every id returned by getItemViewType has to be below this count. The count covers every
        // FeedsRowType value plus two more.
        return FeedsRowType.values().length + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The preference is read again on every call, with true as the default, so turning it off
        // makes every row text-only the next time rows are laid out. With images on, a post whose
        // image name is empty or null still gets the text row.
        showImages = sharedPreferences.getBoolean(activity.getString(R.string._SP_SHOW_IMAGE), true);
        if (showImages) {
            PostModel post = getItem(position);
            if (Utility.isEmptyOrNull(post.getImgName())) {
                viewType = FeedsRowType.VIEW_TYPE_TEXT.getId();
            } else {
                viewType = FeedsRowType.VIEW_TYPE_BOTH.getId();
            }
        } else viewType = FeedsRowType.VIEW_TYPE_TEXT.getId();
        return viewType;
    }

}
