/*
 * Collects the user's checked categories and authors from local storage across channel ids 1 to 6
 * and submits both selections to the server. For each checked category its authors are loaded. A
 * checked author adds one entry with a null RSS id when it has no feeds; otherwise it adds one
 * entry per feed whose language matches the author's selected language, or every feed when that
 * language is 0. The category list is submitted first, then the author list, and either successful
 * reply sets the channel sync status preference to 1.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CategoryModel;
import com.bellarel.models.dao.AuthorDAO;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.AuthorRSSDAO;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.dao.SelectedAuthorsDAO;
import com.bellarel.models.dao.SelectedAuthorsDAOList;
import com.bellarel.models.dao.SelectedCategoryList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class CategoriesSyncService extends IntentService {

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ChannelsOperations channelsOperations;
    private NetworkOperations networkOperations;

    public CategoriesSyncService(String name) {
        super(name);
    }

    public CategoriesSyncService() {
        super("CategoriesSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The editor is kept in a field and reused by both success branches below, each committing
        // its own write.
        sharedPreferences = Utility.getSharedPreferences(this);
        editor = sharedPreferences.edit();
        SelectedCategoryList selectedCategoryList = new SelectedCategoryList();
        SelectedAuthorsDAOList selectedAuthorsDAOList = new SelectedAuthorsDAOList();
        channelsOperations = new ChannelsOperations(getBaseContext());
        // Channel ids are scanned over the fixed range 1 through 6. An IOException while loading
        // one channel is printed and the loop moves on to the next channel.
        for (int chanID = 1; chanID <= 6; chanID++) {
            try {
                CategoryDAOList categoryDAOList = channelsOperations.loadAllCategories(chanID);
                Log.d("categoryDAO", "categoryDAO__M" + categoryDAOList);
                // A channel with no stored list, or a list without categories, contributes
                // nothing.
                if (categoryDAOList != null && categoryDAOList.getCatList() != null) {
                    ArrayList<CategoryDAO> localCategories = categoryDAOList.getCatList();

                    for (CategoryDAO categoryDAO : localCategories) {
                        if (categoryDAO.isChecked()) {
                            Log.d("categoryDAO", "categoryDAO__" + categoryDAO);
                            CategoryModel categoryModel = new CategoryModel();
                            categoryModel.setId(categoryDAO.getCatId());
                            selectedCategoryList.add(categoryModel);

                            AuthorDAOList authorDAOList = channelsOperations.getAuthors(categoryModel.getId());

                            for (AuthorDAO authorDAO : authorDAOList.getAuthList()) {
                                if (authorDAO.isChecked()) {

                                    // An author with no feeds is still selected and sent with a
                                    // null RSS id; continue skips the feed loop.
                                    if (authorDAO.getAuthorRss() == null || authorDAO.getAuthorRss().size() == 0) {
                                        selectedAuthorsDAOList.add(new SelectedAuthorsDAO(authorDAO.getAuthorId(), null));
                                        continue;
                                    }

                                    for (AuthorRSSDAO authorRSSDAO : authorDAO.getAuthorRss()) {

                                        // Example: an author with selected language 2 and feeds in
                                        // languages 1 and 2 yields one entry, for the language-2
                                        // feed. With selected language 0 it yields two entries,
                                        // one per feed.
                                        if (authorDAO != null && authorRSSDAO != null &&
                                                (authorDAO.getSelectedLangId().equals(authorRSSDAO.getLangId()) ||
                                                        authorDAO.getSelectedLangId().equals(0))
                                                && authorDAO.isChecked()) {
                                            selectedAuthorsDAOList
                                                    .add(new SelectedAuthorsDAO(authorDAO.getAuthorId(),
                                                            authorRSSDAO.getRssId()));
                                        }
                                    }
                                }
                            }
                            Log.d("testA", "selectedAuthorsDAOList" + selectedAuthorsDAOList);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        networkOperations = new NetworkOperations(getApplicationContext());
        // The category list is submitted even when nothing was checked, in which case it is passed
        // empty.
        SelectedCategoryList synchronizeChannelModelList = networkOperations
                .submitChannelModelList(selectedCategoryList);

        // On a null or failed reply the status is left as it was. It is never reset to 0 here, so
        // one successful submission is enough to leave it at 1.
        if (synchronizeChannelModelList != null
                && synchronizeChannelModelList.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
            editor.putInt(getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 1);
            editor.commit();
        }

        // Authors are submitted regardless of how the category submission went.
        SelectedAuthorsDAOList submitAuthorsDAOList = networkOperations
                .submitAuthorsDAOList(selectedAuthorsDAOList);
        if (submitAuthorsDAOList != null
                && submitAuthorsDAOList.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
            editor.putInt(getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 1);
            editor.commit();
        }

        stopSelf();

    }

}
