/*
 * Builds the sectioned list of the user's channels: it loads five category groups through
 * ChannelsOperations, then turns each group's checked categories into a Section. Each item pairs
 * the category text for langCode with its category id. The result always starts with the
 * channel_string_all section, followed by the news, interests, cinema, events and discount
 * sections in that order, each only if it has at least one item. Loaded groups are kept in fields,
 * so a failed load on a later call leaves the previous call's list in place.
 */
package com.bellarel.operations;

import android.content.Context;

import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.sectionedactionbarlist.model.Section;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActionBarOperations {

	private Context context;
	private CategoryDAOList channelsNews;
	private CategoryDAOList channelsCinema;
	private CategoryDAOList channelsEvents;
	private CategoryDAOList channelsInterest;
	private CategoryDAOList channelsDiscount;
	private int langCode;

	public ActionBarOperations(Context context) {
		this.context = context;
		// Read only here, so a language change after construction is not reflected until a new
		// instance is created.
		langCode = Utility.getDefaultSystemLang(context);
	}

	public List<Section> getUserChannelsAsSections() {

		ChannelsOperations channelsOperations = new ChannelsOperations(context);

        /*
        * Loading user's channels
        * */
		try {
			// Each group loads in its own try, so an IOException leaves only that one field
			// unchanged (null on a first call) while the other four still load.
			channelsNews = channelsOperations
					.loadAllCategories(5);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			channelsCinema = channelsOperations
					.loadAllCategories(2);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			channelsEvents = channelsOperations
					.loadAllCategories(3);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			channelsInterest = channelsOperations
					.loadAllCategories(1);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			channelsDiscount = channelsOperations
					.loadAllCategories(4);
		} catch (IOException e) {
			e.printStackTrace();
		}

		List<Section> sections = new ArrayList<>();

		Section sectionStart = new Section(context.getResources().getString(R.string.channel_string_all));
		sections.add(sectionStart);
		// Any exception here skips only this section. A null group from a failed load throws
		// NullPointerException on getCatList, and the remaining sections are still built.
		try {
			Section sectionNews = new Section(context.getResources().getString(R.string.channel_news));
			for (CategoryDAO channel : channelsNews.getCatList()) {
				if (channel.isChecked())
					sectionNews.add(channel.getCategoryLangByLangId(langCode).getCatText(), channel.getCatId());
			}
			// For example, three news categories with two checked give a two-item section that is
			// added; with none checked the section is dropped.
			if (sectionNews.getItems().size() > 0)
				sections.add(sectionNews);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Section sectionInterests = new Section(context.getResources().getString(R.string.channel_interests));
			for (CategoryDAO channel : channelsInterest.getCatList()) {
				if (channel.isChecked())
					sectionInterests.add(channel.getCategoryLangByLangId(langCode)
							.getCatText(), channel.getCatId());
			}
			if (sectionInterests.getItems().size() > 0)
				sections.add(sectionInterests);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Section sectionCinema = new Section(context.getResources().getString(R.string.channel_cinema));
			for (CategoryDAO channel : channelsCinema.getCatList()) {
				if (channel.isChecked())
					sectionCinema.add(channel.getCategoryLangByLangId(langCode).getCatText(), channel.getCatId());
			}
			if (sectionCinema.getItems().size() > 0)
				sections.add(sectionCinema);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Section sectionEvents = new Section(context.getResources().getString(R.string.channel_events));
			for (CategoryDAO channel : channelsEvents.getCatList()) {
				if (channel.isChecked())
					sectionEvents.add(channel.getCategoryLangByLangId(langCode)
							.getCatText(), channel.getCatId());
			}
			if (sectionEvents.getItems().size() > 0)
				sections.add(sectionEvents);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Section sectionDiscount = new Section(context.getResources().getString(R.string.channel_discount));
			for (CategoryDAO channel : channelsDiscount.getCatList()) {
				if (channel.isChecked())
					sectionDiscount.add(channel.getCategoryLangByLangId(langCode)
							.getCatText(), channel.getCatId());
			}
			if (sectionDiscount.getItems().size() > 0)
				sections.add(sectionDiscount);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sections;
	}

}
