/*
 * Refreshes locally stored channel data when the server reports a newer sync version.
 * onHandleIntent compares the version kept in SharedPreferences, 0 if never stored, with the one
 * from checkSyncVersion. Only when the server's is higher does it run synchronize, which fetches
 * categories for channel ids 1 to 5 and saves them and their authors through ChannelsOperations.
 * The new version is stored only after a SUCCESSFUL sync, so a failed run is tried again on the
 * next intent.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.dao.SyncVersionDAO;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.SPProvider;
import com.bellarel.operations.Utility;

import java.io.IOException;

public class SynchronizeService extends IntentService {
    /**
     * SharedPreferences key holding the last sync version that completed successfully.
     */
    private static final String SP_SYNC_VERSION = "spSyncVersion";

    public SynchronizeService() {
        super(SynchronizeService.class.getSimpleName());
        Log.d(SynchronizeService.class.getSimpleName(), "SynchronizeService started");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(intent != null) {
            NetworkOperations networkOperations = new NetworkOperations(this);

            SharedPreferences sharedPreferences = Utility.getSharedPreferences(this);

            //getting last SYNC version
            int oldVersion = sharedPreferences.getInt(SP_SYNC_VERSION, 0);

            SyncVersionDAO syncVersionDAO = networkOperations.checkSyncVersion(new CoreModel());
            if(syncVersionDAO != null && syncVersionDAO.getVersion() != null) {
                int newVersion = syncVersionDAO.getVersion();
                // Example: stored 3 and server 4 triggers a sync; stored 4 and server 4 does
                // nothing.
                if (oldVersion < newVersion) {
                    CoreModel coreModel = synchronize(this);
                    if (MessagesEnum.SUCCESSFUL.getCode() == coreModel.getMessageId()) {
                        // commit writes synchronously, so the version is persisted before the
                        // service stops.
                        sharedPreferences.edit().putInt(SP_SYNC_VERSION, newVersion).commit();
                    }
                }
            }
        }

        stopSelf();
    }

    /**
     * Static so callers can run a sync directly. It returns a CoreModel whose message id is
     * NO_NETWORK_CONNECTION, NO_INTERNET_CONNECTION, EXCEPTION_ERROR or SUCCESSFUL.
     */
    public static CoreModel synchronize(Context context) {
        CoreModel coreModel = (CoreModel) SPProvider.initializeObject(new CoreModel(), context);
        if (!Utility.checkNetwork(context)) {
            coreModel.setMessageId(MessagesEnum.NO_NETWORK_CONNECTION.getCode());
        } else {
            if (!Utility.isInternetAvailable()) {
                coreModel.setMessageId(MessagesEnum.NO_INTERNET_CONNECTION.getCode());
            } else {
                ChannelsOperations channelsOperations = new ChannelsOperations(context);
                int i;
                // Channel ids 1 through 5 inclusive are fetched one after another, and the shared
                // coreModel carries the current id into getChannelByID.
                for (i = 1; i <= 5; i++) {
                    coreModel.setChanId(i);
                    CategoryDAOList categoryDAOList;
                    try {
                        categoryDAOList = new NetworkOperations(context).getChannelByID(null, coreModel);

                        Log.d("SynchronizeAsyncTask", "categoryDAOListX: " + categoryDAOList);
                        // Runs before the null check below, so a null response throws here and the
                        // NullPointerException handler turns it into EXCEPTION_ERROR.
                        categoryDAOList.setChanId(i);

                        // Categories are saved whatever message id the response carries; the
                        // authors below are saved only for a SUCCESSFUL response.
                        channelsOperations.saveChannelCategories(categoryDAOList);

                        if (categoryDAOList != null && categoryDAOList.getMessageId() != null) {
                            if (categoryDAOList.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()) == true) {
                                for(CategoryDAO categoryDAO : categoryDAOList.getCatList()) {
                                    AuthorDAOList authorDAOList = new AuthorDAOList(categoryDAO.getCatId());
                                    authorDAOList.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
                                    categoryDAOList.setChanId(i);
                                    authorDAOList.setAuthList(categoryDAO.getAuthArrayList());
                                    channelsOperations.saveChannelAuthors(authorDAOList);
                                }
                            }
                        } else {
                            Log.d("SynchronizeAsyncTask", "categoryDAOListX: " + categoryDAOList);
                        }
                    } catch (IOException e) {
                        // An IOException ends the whole sync at once. Channels already saved stay
                        // saved, and onHandleIntent then keeps the old version.
                        coreModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
                        e.printStackTrace();
                        return coreModel;
                    } catch (NullPointerException e) {
                        coreModel.setMessageId(MessagesEnum.EXCEPTION_ERROR.getCode());
                        e.printStackTrace();
                        return coreModel;
                    }
                }
                // Reached only when all five channels finished without exception, even if some
                // responses were not SUCCESSFUL.
                coreModel.setMessageId(MessagesEnum.SUCCESSFUL.getCode());
            }
        }

		return coreModel;
	}
}
