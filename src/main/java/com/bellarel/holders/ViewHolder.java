/*
 * Groups references to the views of one post item: title, channel, author and image, date, feeling
 * and impression counts, and categories. The inner BothViewHolder adds a post image.
 */
package com.bellarel.holders;

import android.widget.ImageView;
import android.widget.TextView;

import com.bellarel.views.ColoredTextsView;

public class ViewHolder {
		public TextView title;
		public TextView channelName;
		public TextView author;
		public ImageView authorImgUrl;
		public TextView postInsertDate;
		public TextView feelingCount;
		public TextView impCount;
		public ColoredTextsView categories;
		/**
		 * As a non-static inner class, it can only be created from an existing ViewHolder
		 * instance, for example outer.new BothViewHolder().
		 */
		public class BothViewHolder extends ViewHolder{
			public ImageView imgUrl;
		}
	}
