/*
 * Fetches the dynamic category list from the server in the background and copies it into a list
 * that backs a RecyclerView adapter. The caller supplies the list and the adapter through the
 * setters before execute. On success the list's contents are replaced in place and the adapter is
 * told to redraw.
 */
package com.bellarel.asyntask;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dynamic.DynamicCategoryListDAO;
import com.bellarel.models.dynamic.DynamicCoreCategoryDAO;
import com.bellarel.operations.NetworkOperations;

import java.util.ArrayList;

public class LoadDynamicCategoriesAsyncTask extends AsyncTask<CoreModel, Void, DynamicCategoryListDAO> {

    private ArrayList<DynamicCoreCategoryDAO> list;
    private RecyclerView.Adapter adapter;
    private Activity activity;

    public LoadDynamicCategoriesAsyncTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be set before execute whenever the request can succeed. onPostExecute calls
     * notifyDataSetChanged on it without a null check.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The adapter should be built over this same list object, because onPostExecute refills it in
     * place rather than handing over a new one.
     */
    public void setList(ArrayList<DynamicCoreCategoryDAO> list) {
        this.list = list;
    }



    @Override
    protected DynamicCategoryListDAO doInBackground(CoreModel... params) {
        NetworkOperations networkOperations = new NetworkOperations(activity);
        return networkOperations.getVacancyCategoryList(null, new CoreModel());
    }

    @Override
    protected void onPostExecute(DynamicCategoryListDAO dynamicCategoryListDAO) {
        super.onPostExecute(dynamicCategoryListDAO);

        if (list == null)
        {
            list = new ArrayList<>();
        }

        // The list is refilled and the adapter notified only on success; a failed request leaves
        // both as they are.
        if (dynamicCategoryListDAO != null && dynamicCategoryListDAO.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()))
        {
            list.clear();

            // A successful response with no category list still clears the list and notifies the
            // adapter, so the view ends up empty.
            if (dynamicCategoryListDAO.getDynamicCategoryListDAO() != null)
            {
                for (DynamicCoreCategoryDAO dynamicCategory : dynamicCategoryListDAO.getDynamicCategoryListDAO())
                {
                    list.add(dynamicCategory);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }
}
