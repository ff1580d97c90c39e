/*
 * Synchronises bookmarked posts with the server in one of two directions, chosen by a boolean
 * extra. When the flag is true, the locally stored bookmark list from ChannelsOperations is
 * uploaded and a toast confirms success. Otherwise the server's bookmarked posts are downloaded,
 * their serialized form is cached in shared preferences, and their ids are saved separately
 * through saveBookmarks. Both paths judge the reply by comparing its message id with
 * MessagesEnum.SUCCESSFUL, and a failed reply writes nothing.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.BookmarkedList;
import com.bellarel.models.CoreModel;
import com.bellarel.models.MarkedPostModelList;
import com.bellarel.models.PostModel;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class BookmarksSyncService extends IntentService {

    private Bundle bundle;
    /**
     * Starts false and is only overwritten when the intent carries extras; in that case a missing
     * flag also reads as false.
     */
    private boolean isSetBookmarks = false;

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        NetworkOperations networkOperations = new NetworkOperations(getApplicationContext());
        bundle = intent.getExtras();
        if (bundle != null)
            this.isSetBookmarks = bundle.getBoolean(
                    getResources().getString(R.string._B_SELECTED_POST_ITEM_FROM_BOOKMARK),
                    false);
        if (isSetBookmarks) {
            MarkedPostModelList markedPostModelList = new ChannelsOperations(this).getBookmarkedList();
            CoreModel coreModel = networkOperations.setMarkedPostModelList(markedPostModelList);
            // A null reply or any non-success message id skips the toast, and the service is still
            // stopped by the final stopSelf.
            if (coreModel != null && coreModel.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.message_your_post_has_marked), Toast.LENGTH_SHORT).show();

                stopSelf();
            }
        } else {
            PostModelArrayList models = networkOperations.getMarkedPostModelList(new CoreModel());
            // On a null reply or a failed message id nothing is written, so the previously cached
            // bookmarks stay in place.
            if (models != null && models.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                SharedPreferences sharedPreferences = Utility.getSharedPreferences(this);
                ObjectConverter<PostModelArrayList> objectConverter = new ObjectConverter<PostModelArrayList>();
                try {
                    // The whole post list is stored as one string under the bookmarks-models key.
                    // If serialization throws, only this cache write is skipped and the id list
                    // below is still saved.
                    String classString = objectConverter.getClassString(models);
                    sharedPreferences.edit()
                            .putString(getApplicationContext().getString(R.string._SP_BOOKMARKS_MODELS),
                                    classString)
                            .commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only post ids are kept here, under a separate key from the full models. For
                // example, posts with ids 12 and 40 give the list [12, 40].
                ArrayList<Integer> bookmarksList = new ArrayList<Integer>();
                for (PostModel model : models.getPostList()) {
                    bookmarksList.add(model.getId());
                }
                saveBookmarks(bookmarksList);
                stopSelf();
            }

        }
        stopSelf();

    }

    /**
     * Wraps the id list in a BookmarkedList, serializes it with ObjectConverter and commits it
     * synchronously; on a serialization IOException the trace is printed and nothing is written.
     */
    public void saveBookmarks(ArrayList<Integer> bookmardList) {
        // save Bookmarked list
        SharedPreferences preference = Utility.getSharedPreferences(this);
        BookmarkedList bookmarkedList = new BookmarkedList();
        bookmarkedList.setBookmarkeds(bookmardList);
        ObjectConverter<BookmarkedList> objectConverter = new ObjectConverter<BookmarkedList>();
        try {
            preference.edit()
                    .putString(getApplicationContext().getString(R.string._SP_BOOKMARKEDS),
                            objectConverter.getClassString(bookmarkedList))
                    .commit();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public BookmarksSyncService(String name) {
        super(name);
    }

    /**
     * The platform instantiates a manifest-declared IntentService through its no-argument
     * constructor; the string names the worker thread.
     */
    public BookmarksSyncService() {
        super("BookmarksSyncService");
    }
}
