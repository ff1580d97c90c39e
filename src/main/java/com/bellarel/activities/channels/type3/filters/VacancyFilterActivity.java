/*
 * Shows a location spinner seeded with one entry and starts one background location search for the
 * text "Ba". The same list goes to both the spinner's ArrayAdapter and a LocationLoaderAsyncTask,
 * and the task is also given that adapter. doIt builds a vacancy filter from fixed values, passes
 * it through SPProvider.initializeObject, and logs the string that ObjectConverter makes of the
 * result. The action bar's up arrow closes the activity.
 */
package com.bellarel.activities.channels.type3.filters;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.bellarel.asyntask.LocationLoaderAsyncTask;
import com.bellarel.models.dynamic.CitySearchDAO;
import com.bellarel.models.dynamic.DynamicCoreFilterDAO;
import com.bellarel.models.dynamic.LocationSearchDAO;
import com.bellarel.models.dynamic.VacancyFilterDAO;
import com.bellarel.operations.ObjectConverter;
import com.bellarel.operations.SPProvider;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

public class VacancyFilterActivity extends AppCompatActivity {

    /**
     * The adapter, the list and the task are created once in onCreate; the list is the backing
     * data of the adapter and is also passed to the task.
     */
    private ArrayAdapter<LocationSearchDAO> adapter;
    private ArrayList<LocationSearchDAO> list = new ArrayList<>();
    private LocationLoaderAsyncTask locationLoaderAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacancy_filter);

        // Needs a theme that supplies an action bar, because getSupportActionBar is used without a
        // null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        AppCompatSpinner locationSpinner = (AppCompatSpinner) findViewById(R.id.appCompatSpinnerVacancyLocation);

        // Starting with one entry gives the spinner something to show before the search runs.
        list.add(new LocationSearchDAO(994 , "Azerbaijan", 90, "Baku"));

        locationLoaderAsyncTask = new LocationLoaderAsyncTask(this, list);
        // ArrayAdapter fills the TextView with the given id from each LocationSearchDAO's
        // toString, so that method decides what the spinner shows.
        adapter = new ArrayAdapter<LocationSearchDAO>(this , android.support.design.R.layout.abc_action_bar_title_item , android.support.design.R.id.action_bar_title ,list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
        // The task gets the adapter before onTextChange starts it, so the adapter is in place
        // whenever the task's work runs.
        locationLoaderAsyncTask.setAdapter(adapter);
        // An AsyncTask instance runs only once. A second onTextChange on the same
        // locationLoaderAsyncTask throws IllegalStateException.
        onTextChange("Ba");

    }


    /**
     * Wraps the text in a CitySearchDAO and passes it to the task as its single parameter.
     */
    private void onTextChange(String text){
        CitySearchDAO citySearchDAO = new CitySearchDAO(text);
        // executeOnExecutor only exists from API 11. With THREAD_POOL_EXECUTOR the search runs
        // alongside other AsyncTasks instead of waiting behind them on the default serial
        // executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            locationLoaderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, citySearchDAO);
        }else{
            locationLoaderAsyncTask.execute(citySearchDAO);
        }
    }

    /**
     * Sets the filter's category, location, city, category type and a price range of 100 to 1000
     * from fixed values.
     */
    void doIt(){
        VacancyFilterDAO vacancyFilterDAO = new VacancyFilterDAO();
        DynamicCoreFilterDAO dynamicCoreFilterDAO = new DynamicCoreFilterDAO();
        dynamicCoreFilterDAO.setCategoryId(32);
        dynamicCoreFilterDAO.setLocation(994);
        dynamicCoreFilterDAO.setLocationName("Azerbaijan");
        dynamicCoreFilterDAO.setCityId(90);
        dynamicCoreFilterDAO.setCityName("Baku");
        dynamicCoreFilterDAO.setCategoryType(3);
        dynamicCoreFilterDAO.setStartPrice(100);
        dynamicCoreFilterDAO.setEndPrice(1000);
        vacancyFilterDAO.setDynamicCoreDAO(dynamicCoreFilterDAO);

        // The object returned by initializeObject replaces the one just built. The cast throws
        // ClassCastException if anything other than a VacancyFilterDAO comes back.
        vacancyFilterDAO = (VacancyFilterDAO)SPProvider.initializeObject(vacancyFilterDAO , this);
        ObjectConverter<VacancyFilterDAO> objectConverter = new ObjectConverter<VacancyFilterDAO>();
        try {
            // Concatenating with "" makes a null result show as the text null. An IOException from
            // getClassString is only printed, and nothing is logged for that call.
            Log.d("vacancyFilterDAO" , "" + objectConverter.getClassString(vacancyFilterDAO));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vacancy_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled = true;
        // Only the up or home item is handled here, by closing the activity. Every other item goes
        // to the superclass, and its result is returned.
        if (id == android.R.id.home) {
            finish();
        }else{
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
