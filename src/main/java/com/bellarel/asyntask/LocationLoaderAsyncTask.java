/*
 * Searches locations for a CitySearchDAO in the background. On a successful response it replaces
 * the contents of the list given to the constructor and notifies the ArrayAdapter set through
 * setAdapter. A null response, a missing code or a failure code leaves the list and adapter
 * untouched.
 */
package com.bellarel.asyntask;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.bellarel.base.BaseAsyncTask;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.dynamic.CitySearchDAO;
import com.bellarel.models.dynamic.LocationSearchDAO;
import com.bellarel.models.dynamic.LocationSearchListDAO;
import com.bellarel.operations.NetworkOperations;

import java.util.ArrayList;

public class LocationLoaderAsyncTask extends BaseAsyncTask<CitySearchDAO, Void, LocationSearchListDAO> {

    private Activity activity;
    private ArrayAdapter adapter;
    private ArrayList<LocationSearchDAO> list;

    public LocationLoaderAsyncTask(Activity activity, ArrayList<LocationSearchDAO> list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Must be called before execute, since a successful result calls notifyDataSetChanged on this
     * adapter without a null check.
     */
    public void setAdapter(ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected LocationSearchListDAO doInBackground(CitySearchDAO... params) {
        NetworkOperations networkOperations = new NetworkOperations(activity);
        // Passes itself as the BaseAsyncTask to searchLocations. Only the first CitySearchDAO
        // given to execute is used.
        return networkOperations.searchLocations(this, params[0]);
    }

    @Override
    protected void onPostExecute(LocationSearchListDAO locationSearchListDAO) {
        super.onPostExecute(locationSearchListDAO);
        if (locationSearchListDAO != null && locationSearchListDAO.getMessageId() != null)
        {
            if (locationSearchListDAO.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode()))
            {
                // The list is cleared and refilled in place rather than replaced. Any adapter
                // backed by this same list object therefore sees the new entries after
                // notifyDataSetChanged.
                list.clear();
                for (LocationSearchDAO locationSearchDAO : locationSearchListDAO.getLocations())
                {
                    list.add(locationSearchDAO);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateProgress() {

    }
}
