/*
 * Lists the authors of one channel category in sliding tabs. onCreate needs a CategoryDAO in the
 * intent extras, titles the action bar with the category's localized name, and starts a background
 * task. That task loads the saved regions, initializes AuthorsInstance with them and fetches the
 * category's authors. On completion the task refills the shared AuthorsInstance and, on a fresh
 * start, adds the tabs fragment; onDestroy cancels a pending task and runs the channel sync check.
 */
package com.bellarel.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;

import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.fragments.AuthorsSlidingTabsFragment;
import com.bellarel.models.dao.AuthorDAO;
import com.bellarel.models.dao.AuthorDAOList;
import com.bellarel.models.dao.CategoryDAO;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.operations.AuthorsInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.PreferenceOperations;
import com.bellarel.operations.Utility;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

public class AuthorsActivity extends BaseAppCompatActivity {

    /**
     * Obtained from AuthorsInstance.getInstance(); onPostExecute writes the loaded authors into
     * it, and onDestroy drops only this field, without resetting the instance.
     */
    private AuthorsInstance authorsInstance;

    private AuthorsAsyncTask authorsAsyncTask;
    private Activity activity;
    private CategoryDAO categoryDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authors);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        Bundle bundle = getIntent().getExtras();
        // Without a category object the screen has nothing to load, so it finishes before any
        // other setup, and the return keeps later lines from using a null category.
        if (bundle != null) {
            categoryDAO = (CategoryDAO) bundle
                    .getSerializable(getResources().getString(
                            R.string._B_CHANNEL_CATEGORY_OBJECT));
        }
        if (categoryDAO == null) {
            finish();
            return;
        }
        // The category text in the device's default language is lower-cased before
        // capitalizeString and the title pattern are applied.
        String catDescriptor = categoryDAO.getCategoryLangByLangId(Utility.getDefaultSystemLang(activity)).getCatText();
        catDescriptor = catDescriptor.toLowerCase();
        setActionBarText(String.format(getString(R.string._PATTERN_ACTIONBAR_CATEGORY_AUTHORS),  Utility.capitalizeString(catDescriptor)));
        this.authorsInstance = AuthorsInstance.getInstance();
        // savedInstanceState is handed to the task so onPostExecute can tell a fresh start (null)
        // from a recreation.
        this.authorsAsyncTask = new AuthorsAsyncTask(activity, savedInstanceState);
        // From API 11 on, execute() runs tasks one at a time on a serial executor, and
        // executeOnExecutor only exists there, so the thread pool is chosen to let this load run
        // alongside other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.authorsAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, categoryDAO.getCatId());
        } else {
            this.authorsAsyncTask.execute(categoryDAO.getCatId());
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the category under the same key that onRestoreInstanceState reads back after
        // recreation.
        outState.putSerializable(getString(R.string._B_CHANNEL_CATEGORY_OBJECT), categoryDAO);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        categoryDAO = (CategoryDAO)savedInstanceState.getSerializable(getString(R.string._B_CHANNEL_CATEGORY_OBJECT));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow closes the activity, and the item is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) can interrupt a load still in progress, and a cancelled task gets
        // onCancelled instead of onPostExecute, so no fragment is added to a destroyed activity.
        if (authorsAsyncTask != null && !authorsAsyncTask.isCancelled()) {
            authorsAsyncTask.cancel(true);
            authorsAsyncTask = null;
        }
        this.authorsInstance = null;
       Utility.checkChannelsSynchronized(
                Utility.getSharedPreferences(activity), activity);
    }

    /**
     * As a non-static inner class it reads the enclosing activity's authorsInstance, categoryDAO
     * and fragment manager directly.
     */
    private class AuthorsAsyncTask extends AsyncTask<Integer, Void, AuthorDAOList> {

        private Activity activity;

        private Bundle savedInstanceState;

        public AuthorsAsyncTask(Activity activity, Bundle savedInstanceState) {
            this.activity = activity;
            this.savedInstanceState = savedInstanceState;
        }

        @Override
        protected AuthorDAOList doInBackground(Integer... params) {
            ChannelsOperations channelsOperations = new ChannelsOperations(activity);
            AuthorDAOList authorDAOList = null;
            try {
                // Regions are loaded and given to AuthorsInstance.initialize before the authors
                // are fetched for params[0], the category id. An IOException from either step is
                // printed, and the task returns null, which onPostExecute reports with a toast.
                PreferenceOperations preferenceOperations = new PreferenceOperations(activity);
                RegionDAOList regions = preferenceOperations.getRegionDAOList();
                AuthorsInstance.initialize(regions.getRegionDAOs());
                authorDAOList = channelsOperations.getAuthors(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return authorDAOList;
        }

        @Override
        protected void onPostExecute(AuthorDAOList authorDAOList) {
            super.onPostExecute(authorDAOList);
            // On a null result the shared AuthorsInstance keeps its previous contents and the user
            // is told the load failed; the tabs fragment is still added below.
            if ((authorDAOList != null) && (authorDAOList.getAuthList() != null)) {
                // Clearing first keeps authors from a previously shown category from remaining.
                // The list is then stored as a whole and each author is also added one by one.
                authorsInstance.clear();
                authorsInstance.setAuthList(authorDAOList.getAuthList());
                for (AuthorDAO authorDAO : authorDAOList.getAuthList()) {
                    authorsInstance.add(authorDAO);
                }
            } else if (authorDAOList == null) {
                Utility.showCustomToast(activity, R.string.message_exception);
            }
            try {
                // The fragment is added only on a fresh start; after recreation the fragment
                // manager restores the existing one, so it is not replaced. A load that ends after
                // the user left, once the state was saved, still adds it for their return.
                if (savedInstanceState == null) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    AuthorsSlidingTabsFragment authorsSlidingTabsFragment = new AuthorsSlidingTabsFragment(getSupportFragmentManager(), categoryDAO.getCatId().intValue());
                    // Replaces whatever sits in sample_content_fragment with a tabs fragment built
                    // for this category's id as an int.
                    ft.replace(R.id.sample_content_fragment, authorsSlidingTabsFragment);
                    ft.commitAllowingStateLoss();
                } else {
                    Log.d("testA", "exceptionX: XXXXX");
                }
            } catch (Exception e) {
                // Any exception from the transaction is logged and swallowed, leaving the screen
                // without tabs.
                Log.d("testA", "exceptionX: " + e.getLocalizedMessage());

                e.printStackTrace();
            }
        }
    }
}
