/*
 * Acts as the launch gate of the app: onCreate applies the language stored in shared preferences
 * as the locale, shows the root layout, starts a background task and, if Google Play Services is
 * usable, starts RegistrationIntentService. The task does three things. For a logged-in user it
 * loads cached posts into ChannelFeedInstance. It fetches and stores a GCM token when none is
 * saved. It asks the server for the app version. Its onPostExecute then picks the next screen and
 * finishes this activity: the update screen when the server reports a wrong version, otherwise the
 * screen named by the stored routing key. onDestroy cancels the task so no navigation happens
 * after the activity is gone.
 */
package com.bellarel.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.iid.InstanceID;
import com.bellarel.enums.MessagesEnum;
import com.bellarel.models.PostModelArrayList;
import com.bellarel.models.dao.AppVersionDAO;
import com.bellarel.operations.ChannelFeedInstance;
import com.bellarel.operations.ChannelsOperations;
import com.bellarel.operations.NetworkOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.RegistrationIntentService;
import com.bellarel.services.SynchronizeService;
import com.zennovex.mobilechannel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This is the root activity, basically this is just an empty activity and checks the connection to our server app and the current version of app installed on the device.
 * Also the language and some basic information is checked. If allowed root activity is calling {@link com.bellarel.activities.MainActivity}, {@link com.bellarel.activities.LoginActivity}.
 *
 * @see com.bellarel.activities.MainActivity
 * @see com.bellarel.activities.LoginActivity
 */
public class RootActivity extends Activity {

    /**
     * The Constant PLAY_SERVICES_RESOLUTION_REQUEST.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Log tag for GCM registration.
     */
    public static final String TAG = "GCM_REG";
    /**
     * AsyncTask used to check all infos while starting the app.
     */
    private GoogleCloudMessagingGenerateAsyncTask gcmGenerateAsyncTask;
    /**
     * The shared preferences.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The language.
     */
    private String language;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // allow network access on the main thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            // permitAll turns off the thread policy checks, so network or disk calls made on the
            // main thread are not flagged; the check above applies this on every API level after
            // Gingerbread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // to set language
        sharedPreferences = Utility.getSharedPreferences(this);
        // Falls back to "en" when no language has been saved yet; SettingsActivity writes this
        // same key when the user picks another language.
        language = sharedPreferences.getString(getString(R.string._SP_SYS_LANG), "en");

        // The locale is set both as the JVM default and in the resource configuration before
        // setContentView, so the layout and every later getString resolve in the stored language.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // requestWindowFeature has to run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_root);

        // The task reads this activity's sharedPreferences field, so that field must already be
        // set, as done above, before the task starts.
        gcmGenerateAsyncTask = new GoogleCloudMessagingGenerateAsyncTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The thread-pool executor lets this task run alongside other AsyncTasks instead of
            // queueing behind them on the serial default executor.
            gcmGenerateAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            gcmGenerateAsyncTask.execute();
        }
        // Runs just after the task has started; if Play Services is missing and not recoverable,
        // checkPlayServices finishes the activity and onDestroy then cancels the task.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts doInBackground if it is still running, and onPostExecute skips
        // navigation because it checks isCancelled.
        if (gcmGenerateAsyncTask != null) {
            if (!gcmGenerateAsyncTask.isCancelled()) {
                gcmGenerateAsyncTask.cancel(true);
            }
        }
        super.onDestroy();
    }

    /**
     * Loads cached posts, generates the GCM token and checks the app version.
     */
    private class GoogleCloudMessagingGenerateAsyncTask extends
            AsyncTask<Void, Void, AppVersionDAO> {

        /**
         * The activity.
         */
        private Activity activity;

        /**
         * Instantiates a new google cloud messaging generate async task.
         *
         * @param activity the activity
         */
        public GoogleCloudMessagingGenerateAsyncTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected AppVersionDAO doInBackground(Void... params) {
            // The flag defaults to true, so with no saved value the cached posts are loaded just
            // as for a logged-in user.
            if (sharedPreferences.getBoolean(activity.getString(R.string._SP_IS_USER_LOGED_IN), true)){
                try {
                    ChannelsOperations channelOperations = new ChannelsOperations(
                            activity);
                    PostModelArrayList postModelList = channelOperations.loadCahcedPostModels();
                    if (postModelList != null) {
                        // A null list from the cache is replaced by an empty list, so the feed
                        // holds a list after this step unless an IOException is thrown, which is
                        // only printed.
                        ChannelFeedInstance.getInstance().setModels(postModelList.getPostList());
                    } else {
                        ChannelFeedInstance.getInstance().setModels(new ArrayList<>());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
             /*
          * GCM registration
          */
            String regid = sharedPreferences.getString(getResources().getString(R.string._SP_GCM_REG_ID), null);

            // A token is requested only when none is stored; once one is saved, later launches
            // skip this network call.
            if (regid == null) {
                InstanceID instanceID;
                try {
                    instanceID = InstanceID.getInstance(activity);
                    String token = instanceID.getToken(Utility.decrypt(activity, ""), "GCM", null);
                    if (token != null) {
                        // commit writes synchronously, which is done here on the background
                        // thread; a null token leaves the key unset, so the next launch tries
                        // again.
                        sharedPreferences.edit().putString(getString(R.string._SP_GCM_REG_ID), token).commit();
                    }
                } catch (Exception e) {
                    // Any failure of the token request is printed and ignored, and startup goes on
                    // to the version check.
                    e.printStackTrace();
                }
            }

            //checking app version
            NetworkOperations networkOperations = null;

            // Stays null if NetworkOperations or the version check throws; a null result makes
            // onPostExecute route by the stored key instead of to the update screen.
            AppVersionDAO appVersionDAO = null;
            try {
                networkOperations = new NetworkOperations(activity);
                appVersionDAO = networkOperations.checkAppVersion(new AppVersionDAO());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return appVersionDAO;
        }

        @Override
        protected void onPostExecute(AppVersionDAO result) {
            super.onPostExecute(result);
            Intent intent;
            Bundle bundle = new Bundle();

            // Skips all navigation once onDestroy has cancelled the task.
            if (!isCancelled()) {
                // The routing key defaults to _ROOTING_START_ACTIVITY when unset; any value that
                // matches none of the keys compared below ends in LoginActivity.
                String rootingActivity = sharedPreferences.getString(getString(R.string._SP_ROOTING_ACTIVITY), getString(R.string._ROOTING_START_ACTIVITY));
                // The version check takes priority over every routing key: when the server's
                // message id equals the code of APP_VERSION_INCORRECT, the user goes to
                // ActivityUpdateApp, with the new version passed as an extra only when the server
                // sent one.
                if (result != null && (result.getMessageId() != null && result.getMessageId().equals(MessagesEnum.APP_VERSION_INCORRECT.getCode()))) {
                    intent = new Intent(activity, ActivityUpdateApp.class);
                    if (result.getNewVersion() != null) {
                        bundle.putString(getString(R.string._APP_VERSION), result.getNewVersion());
                        intent.putExtras(bundle);
                    }

                } else if (rootingActivity.equals(getString(R.string._REQUEST_FROM_ROOT))) {
                    intent = new Intent(activity, LoginActivity.class);

                } else if (rootingActivity.equals(getString(R.string._ROOTING_MAIN_ACTIVITY))) {
                    // Before MainActivity opens, the channels are checked through Utility, and
                    // SynchronizeService is started next to it.
                    Utility.checkChannelsSynchronized(sharedPreferences, activity);


                    intent = new Intent(activity, MainActivity.class);//MainActivity
                    intent.putExtras(bundle);
                    Log.d("SynchronizeService", "SynchronizeService started");
                    Intent intentService = new Intent(activity, SynchronizeService.class);
                    startService(intentService);

                } else if (rootingActivity.equals(getString(R.string._ROOTING_LANGUAGE_ACTIVITY))) {
                    intent = new Intent(activity, RegionActivity.class);//RegionActivity
                    intent.putExtras(bundle);

                } else if (rootingActivity.equals(getString(R.string._ROOTING_INITIALIZATION_ACTIVITY))) {
                    intent = new Intent(activity, InitializationActivity.class);//InitializationActivity

                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }

                // finish removes this splash from the back stack, so Back from the chosen screen
                // does not return to it.
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If it doesn't, display a dialog that allows users to download the APK from the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // Both failure branches return false, so RegistrationIntentService starts only on SUCCESS;
        // a recoverable error shows Google's resolution dialog with request code 9000, and an
        // unrecoverable one closes this activity.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("GCM_REG", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }
}
