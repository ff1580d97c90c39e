package com.bellarel.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bellarel.adapters.RegionsAdapter;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.fragments.InformativeDialog;
import com.bellarel.listener.RecyclerItemClickListener;
import com.bellarel.models.CoreModel;
import com.bellarel.models.dao.RegionDAO;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.PreferenceOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.RegionSynService;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Region choice after a social sign-in. Loads the regions with their author counts, stores them
 * for the authors and settings screens, and on the user's choice moves the route on to
 * InitializationActivity.
 */
public class RegionActivity extends BaseAppCompatActivity {

    private RecyclerView recyclerViewRegions;
    private RegionsAdapter regionsAdapter;
    private ArrayList<RegionDAO> regions;
    private RegionsAsyncTask regionsAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        setActionBarText(R.string.title_activity_region);

        recyclerViewRegions = (RecyclerView) findViewById(R.id.recyclerViewActivityRegion);
        recyclerViewRegions.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRegions.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < regions.size(); i++) {
                    regions.get(i).setChecked(i == position);
                }
                regionsAdapter.notifyDataSetChanged();
            }
        }));

        findViewById(R.id.buttonActivityRegionNext).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int selectedRegion = regionsAdapter == null ? -1 : regionsAdapter.getSelected();
                if (selectedRegion == -1) {
                    Toast.makeText(RegionActivity.this, getString(R.string.message_error_no_lang_choosen), Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string._B_ID), selectedRegion);
                Intent service = new Intent(RegionActivity.this, RegionSynService.class);
                service.putExtras(bundle);
                startService(service);

                Utility.getSharedPreferences(RegionActivity.this).edit()
                        .putString(getString(R.string._SP_ROOTING_ACTIVITY), getString(R.string._ROOTING_INITIALIZATION_ACTIVITY))
                        .commit();
                startActivity(new Intent(RegionActivity.this, InitializationActivity.class));
                finish();
            }
        });

        regionsAsyncTask = new RegionsAsyncTask(this);
        regionsAsyncTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (regionsAsyncTask != null && !regionsAsyncTask.isCancelled()) {
            regionsAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Loads the regions with their author counts from the server.
     */
    private class RegionsAsyncTask extends AsyncTask<Void, Void, RegionDAOList> {

        private Activity activity;

        public RegionsAsyncTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected RegionDAOList doInBackground(Void... params) {
            NetworkOperations networkOperations = new NetworkOperations(activity);
            return networkOperations.getAuthorsCount(new CoreModel());
        }

        /**
         * Stores the regions and shows them with the default region checked first, or shows the
         * server's message.
         */
        @Override
        protected void onPostExecute(RegionDAOList result) {
            super.onPostExecute(result);
            if (isCancelled()) {
                return;
            }
            if (result != null && result.getMessageId() != null) {
                if (result.getMessageId().equals(MessagesEnum.SUCCESSFUL.getCode())) {
                    try {
                        PreferenceOperations preferenceOperations = new PreferenceOperations(activity);
                        preferenceOperations.setRegionDAOList(result);
                        regions = preferenceOperations.getRegionDAOList().getRegionDAOs();
                        regionsAdapter = new RegionsAdapter(activity, regions);
                        recyclerViewRegions.setAdapter(regionsAdapter);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    InformativeDialog dialog = new InformativeDialog(result.getMessageId());
                    dialog.show(getSupportFragmentManager(), "");
                }
            } else {
                InformativeDialog dialog = new InformativeDialog(MessagesEnum.SERVER_ERROR_1.getCode());
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }
}
