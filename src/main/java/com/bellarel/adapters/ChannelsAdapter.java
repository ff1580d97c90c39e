/*
 * Shows one row per local channel, with its image, its title followed by a channel suffix, and its
 * follower count. The constructor sorts both lists once, so row positions follow the sorted order
 * of localChannelModels. Each getView call looks up the row's count with getFollowersCount, which
 * scans the follower list for an entry whose channel id matches. The viewHolder and
 * localChannelModel fields only keep the row bound most recently and are overwritten on every
 * getView call.
 */
package com.bellarel.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.models.ChannelFollowModel;
import com.bellarel.models.LocalChannelModel;
import com.zennovex.mobilechannel.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for the channel list. Each row shows the follower entry with its channel's id.
 */
public class ChannelsAdapter extends BaseAdapter {
    private LocalChannelModel localChannelModel;
    private ArrayList<LocalChannelModel> localChannelModels;
    private ArrayList<ChannelFollowModel> channelFollowModels;
    private Activity activity;
    private ViewHolder viewHolder;

    public ChannelsAdapter(ArrayList<LocalChannelModel> localChannelModels, ArrayList<ChannelFollowModel> channelFollowModels, Activity activity) {
        this.activity = activity;
        this.localChannelModels = localChannelModels;
        this.channelFollowModels = channelFollowModels;
        // Sorts the caller's lists in place.
        Collections.sort(this.localChannelModels);
        // Since the lookup returns the first match, this order only decides which entry wins when
        // two entries share a channel id.
        Collections.sort(this.channelFollowModels);
    }

    public int getCount() {
        return localChannelModels.size();
    }

    public LocalChannelModel getItem(int position) {
        return localChannelModels.get(position);
    }

    /**
     * Returns the follower count of the channel at this position, or null when the follower list
     * has no entry for it.
     */
    public Integer getFollowersCount (int position){
        for (ChannelFollowModel channelFollowModel : channelFollowModels) {
            if (channelFollowModel != null && getItem(position).getId().equals(channelFollowModel.getChanId())) {
                return channelFollowModel.getFollowCount();
            }
        }
        return null;
    }

    public long getItemId(int id) {
        // The id is just the position.
        return id;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // A new row is inflated and its holder is stored as the view's tag; a recycled row gets
        // its holder back from that tag, which avoids further findViewById calls.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.list_item_channels, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.textViewChannelsItemsTitle);
            viewHolder.followers = (TextView) view.findViewById(R.id.textViewChannelsItemsFollowers);
            viewHolder.image = (ImageView) view.findViewById(R.id.imageViewChannelsItemsImage);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        localChannelModel = getItem(position);
        if (localChannelModel != null) {
            // Android never assigns resource id 0, so 0 marks a missing image, and then the view
            // is not changed.
            if (localChannelModel.getImageResourceId() != 0) {
                viewHolder.image.setImageResource(localChannelModel.getImageResourceId());
            }
            if (localChannelModel.getTitleResourceId() != 0) {
                // The channel's title resource and the channel_string resource are joined with one
                // space.
                viewHolder.title.setText(activity.getString(localChannelModel.getTitleResourceId()) + " " + activity.getString(R.string.channel_string));
            }
            // A channel without a follower entry shows no count, also in a reused row.
            Integer followersCount = getFollowersCount(position);
            if (followersCount != null) {
                viewHolder.followers.setText(String.format(activity.getResources().getString(R.string._PATTERN_CHANNEL_FOLLOWERS_COUNT), followersCount));
            } else {
                viewHolder.followers.setText("");
            }
        }
        return view;
    }

    private class ViewHolder {
        public TextView title;
        public TextView followers;
        public ImageView image;
    }
}
