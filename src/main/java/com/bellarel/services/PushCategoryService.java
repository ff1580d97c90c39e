/*
 * Applies category changes announced by push to the locally stored channel categories, with
 * onHandleIntent routing by intent action. For an add, the JSON message maps category ids to
 * channel ids; each category is fetched from the server, appended to its channel's stored list,
 * and its authors are saved. For a remove, each category is taken out of its channel's list. The
 * editor field is created in onHandleIntent before either path runs, and each applied change
 * resets the channel sync flags to 0. A per-push status key records the batch outcome.
 */
package com.bellarel.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAOList;
import com.bellarel.models.push.PushCategory;
import com.bellarel.models.push.PushCategoryDAO;
import com.bellarel.models.push.PushEnum;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map.Entry;

public class PushCategoryService extends IntentService  {

    // -----------------------------------------------------------------------------------------------------
    // STATIC VARIALBES
    private static final int STATUS_OK = 1;
    /**
     * Must hold the same key GCMIntentService uses when it puts the message extra.
     */
    public static final String EXTRA_MESSAGE = "message";

    // // INST VARIABLES
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * calls stopSelf(), unless there is a pending message.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Actions other than add and remove fall through with nothing done.
        if (intent != null) {
            sharedPreferences = Utility.getSharedPreferences(this);
            editor = sharedPreferences.edit();
            final String message;
            final String action = intent.getAction();
            if (action.equals(PushEnum.CATEGORY_ADD.getType())) {
                message = intent.getStringExtra(EXTRA_MESSAGE);
                startActionAdd(message);
            } else if (action.equals(PushEnum.CATEGORY_REMOVE.getType())) {
                message = intent.getStringExtra(EXTRA_MESSAGE);
                startActionRemove(message);
                // After a remove, the channel sync status is set to 0 once more through a separate
                // editor, so the channel selection is marked as not synchronised.
                sharedPreferences.edit()
                        .putInt(getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0)
                        .commit();

            }
        }
    }

    public PushCategoryService() {
        super("PushCategoryService");
    }

    public void startActionAdd(String jSon) {
        try {
            ObjectConverter<PushCategory> objectConverter = new ObjectConverter<PushCategory>();
            PushCategory pushCategory = objectConverter.getClassObject(jSon, PushCategory.class);

            if (pushCategory.getCategoryList() != null) {

                // The raw JSON and a 0 status are committed before any category is processed, so
                // an interrupted batch leaves status 0 beside the pending list.
                editor.putString(getResources().getString(R.string._SP_PUSH_CATEGORY_ID_LIST), jSon);
                editor.putInt(getResources().getString(R.string._SP_PUSH_CIL_SYNC_STATUS), 0);
                editor.commit();

                // Entries map category id to channel id
                Iterator<Entry<Integer, Integer>> entries = pushCategory.getCategoryList().entrySet()
                        .iterator();
                // The status is rewritten for each entry but stays 0 once any entry has failed.
                // Example: {5→1 fails, 7→2 succeeds} in that order leaves it at 0.
                boolean failed = false;
                while (entries.hasNext()) {
                    Entry<Integer, Integer> thisEntry = entries.next();

                    Integer id = thisEntry.getKey();
                    Integer chanId = thisEntry.getValue();

                    int status = addCategoryById(id, chanId);
                    failed = failed || status != STATUS_OK;
                    if (!failed)
                        editor.putInt(getResources().getString(R.string._SP_PUSH_CIL_SYNC_STATUS), 1);
                    else
                        editor.putInt(getResources().getString(R.string._SP_PUSH_CIL_SYNC_STATUS), 0);

                    editor.commit();

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns STATUS_OK after fetching the category, appending it to the channel's stored list and
     * saving its authors under the category id. Returns -1 when the server gives no category, or
     * when loading or saving throws an IOException or NullPointerException, for example when
     * loadAllCategories returns null.
     */
    public int addCategoryById(Integer categoryDetailID, Integer valueChannelID) {

        ChannelsOperations channelsOperations = new ChannelsOperations(this);
        NetworkOperations networkOperations = new NetworkOperations(this);
        try {
            PushCategoryDAO pushCategoryDAO = getCategory(networkOperations, categoryDetailID);
            if (pushCategoryDAO != null && pushCategoryDAO.getCategoryDAO() != null) {
                CategoryDAOList categoryDAOList = channelsOperations.loadAllCategories(valueChannelID);

                categoryDAOList.setChanId(valueChannelID);
                categoryDAOList.add(pushCategoryDAO.getCategoryDAO());

                // Categories are saved before authors, so if saving the authors throws, the
                // category stays added but -1 is returned.
                channelsOperations.saveChannelCategories(categoryDAOList);

                // second step
                channelsOperations
                        .saveAuthors(categoryDetailID,
                                new AuthorDAOList(categoryDetailID, pushCategoryDAO.getCategoryDAO().getAuthArrayList()));

                // Both sync flags go to 0 so the changed selection is treated as not yet
                // synchronised.
                editor.putInt(getResources().getString(R.string._SP_PUSH_CHANNEL_SYNC_STATUS), 0);

                editor.putInt(getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0);

                editor.commit();

                return STATUS_OK;
            } else
                return -1;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return -1;

    }

    /**
     * Wraps the category id as the core id of a CoreModel, which is the request getPushCategory
     * takes.
     */
    public PushCategoryDAO getCategory(NetworkOperations networkOperations, int categoryDetailID) {
        CoreModel coreModel = new CoreModel();
        coreModel.setCoreId(categoryDetailID);
        return networkOperations.getPushCategory(coreModel);
    }

    /**
     * Unlike the add path, this path does not store the raw JSON, and the status key reflects only
     * the last entry. For example, {5→1 fails, 7→2 succeeds} leaves it at 1.
     */
    public void startActionRemove(String jSon) {
        try {
            ObjectConverter<PushCategory> objectConverter = new ObjectConverter<PushCategory>();
            PushCategory pushCategory = objectConverter.getClassObject(jSon, PushCategory.class);

            if (pushCategory.getCategoryList() != null) {
                Iterator<Entry<Integer, Integer>> entries = pushCategory.getCategoryList().entrySet()
                        .iterator();
                while (entries.hasNext()) {
                    Entry<Integer, Integer> thisEntry = entries.next();

                    Integer id = thisEntry.getKey();
                    Integer chanId = thisEntry.getValue();

                    int status = removeCategoryById(id, chanId);
                    if (status == STATUS_OK)
                        editor.putInt(getResources().getString(R.string._SP_PUSH_CIL_SYNC_STATUS), 1);
                    else
                        editor.putInt(getResources().getString(R.string._SP_PUSH_CIL_SYNC_STATUS), 0);

                    editor.commit();
                }
            }

        } catch (IOException e) {

            e.printStackTrace();
        }

    }

    /**
     * Loads the channel's list, removes the entry by passing the id's int value to
     * CategoryDAOList.remove, and saves the list back, clearing both sync flags. Returns -1 only
     * when an IOException is caught.
     */
    public int removeCategoryById(Integer categoryDetailID, Integer valueChannelID) {
        ChannelsOperations channelsOperations = new ChannelsOperations(this);

        try {
            CategoryDAOList categoryDAOList = channelsOperations.loadAllCategories(valueChannelID);
            categoryDAOList.setChanId(valueChannelID);
            categoryDAOList.remove(categoryDetailID.intValue());

            channelsOperations.saveChannelCategories(categoryDAOList);

            editor.putInt(getResources().getString(R.string._SP_PUSH_CHANNEL_SYNC_STATUS), 0);

            editor.putInt(getResources().getString(R.string._SP_CHANNEL_SYNC_STATUS), 0);

            editor.commit();

            return STATUS_OK;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;

    }
}
