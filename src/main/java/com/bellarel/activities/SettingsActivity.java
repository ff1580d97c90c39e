/*
 * Shows the settings screen and handles its rows: changing the app language, changing the region,
 * starting a manual synchronization, sharing the app, rating it in the store and opening the about
 * screen. onCreate gives each row its own CustomOnClickListener instance, so the dialog, spinner
 * and language fields of a listener belong to one row only. The show-images switch writes its
 * state straight to shared preferences. The region choice travels through the activity field
 * selectedRegion: RegionOnCheckedChangeListener sets it, and it is read when the region dialog is
 * confirmed, then handed to RegionSynService. A language change is saved and the app is restarted
 * through RootActivity, which applies it.
 */
package com.bellarel.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bellarel.asyntask.SynchronizeAsyncTask;
import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.dialogs.ConfirmDialog;
import com.bellarel.enums.LanguageCodeEnum;
import com.bellarel.models.dao.RegionDAO;
import com.bellarel.models.dao.RegionDAOList;
import com.bellarel.operations.PreferenceOperations;
import com.bellarel.operations.Utility;
import com.bellarel.services.RegionSynService;
import com.zennovex.mobilechannel.R;

import java.io.IOException;

/**
 * This is activity has options to change application and user related data like system language, region data and synchronize users channels and post.
 */
public class SettingsActivity extends BaseAppCompatActivity {

    /**
     * Shared preferences.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The asynctask for synchronization.
     */
    private SynchronizeAsyncTask asyncTask;

    /**
     * The ProgressBar for synchronous operation.
     */
    private ProgressBar progressBarSettingsSynchronize;

    /**
     * The complex view for change system language.
     */
    private RelativeLayout complexViewSettingsChangeSysLanguage;

    /**
     * The complex view for change region data.
     */
    private RelativeLayout complexViewSettingsChangeRegion;

    /**
     * The complex view for synchronize and refresh data.
     */
    private RelativeLayout complexViewSettingsSynchronize;

    /**
     * The complex view for informaton about the application.
     */
    private RelativeLayout complexViewSettingsApplicationInfo;

    /**
     * The complex view to allow user to rate the application.
     */
    private RelativeLayout complexViewSettingsRateApp;

    /**
     * The complex view to allow user to share the app.
     */
    private RelativeLayout complexViewSettingsShareApp;

    /**
     * The SwitchCompat to show or hide the cover images.
     */
    private SwitchCompat switchSettingsChangeShowPostCoverImages;

    /**
     * The Textview to show the current app version.
     */
    private TextView textViewFragmentSettingsTextView;

    /**
     * Selected region id of the option user selected to make sure the id is not 0.
     */
    private int selectedRegion;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow is shown without the app icon; a tap on it arrives in onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        setActionBarText(R.string.title_activity_settings);
        // sharedPreferences must be set before any listener can fire, because every handler and
        // the switch setup below read it.
        sharedPreferences = Utility.getSharedPreferences(this);

        complexViewSettingsChangeSysLanguage = (RelativeLayout) findViewById(R.id.complexViewSettingsChangeSysLang);
        // Each row gets a fresh listener instance, so state kept by one row's listener, such as
        // its confirmDialog, is never seen by another row.
        complexViewSettingsChangeSysLanguage
                .setOnClickListener(new CustomOnClickListener(this));

        complexViewSettingsChangeRegion = (RelativeLayout) findViewById(R.id.complexViewSettingsChangeRegion);
        complexViewSettingsChangeRegion
                .setOnClickListener(new CustomOnClickListener(this));

        complexViewSettingsSynchronize = (RelativeLayout) findViewById(R.id.complexViewSettingsSynchronize);
        complexViewSettingsSynchronize
                .setOnClickListener(new CustomOnClickListener(this));

        complexViewSettingsApplicationInfo = (RelativeLayout) findViewById(R.id.complexViewSettingsApplicationInfo);
        complexViewSettingsApplicationInfo
                .setOnClickListener(new CustomOnClickListener(this));

        // The version line shows the _APP_VERSION string resource, not a value read from the
        // package.
        textViewFragmentSettingsTextView = (TextView) findViewById(R.id.textViewFragmentSettingstextView11);
        textViewFragmentSettingsTextView.setText(getResources().getString(
                R.string._APP_VERSION));

        complexViewSettingsRateApp = (RelativeLayout) findViewById(R.id.complexViewSettingsRateApp);
        complexViewSettingsRateApp
                .setOnClickListener(new CustomOnClickListener(this));

        complexViewSettingsShareApp = (RelativeLayout) findViewById(R.id.complexViewSettingsShareApp);
        complexViewSettingsShareApp
                .setOnClickListener(new CustomOnClickListener(this));

        switchSettingsChangeShowPostCoverImages = (SwitchCompat) findViewById(R.id.switchSettingsChangeShowPostCoverImages);
        switchSettingsChangeShowPostCoverImages
                .setOnCheckedChangeListener(new CompoundButtonListener());

        progressBarSettingsSynchronize = (ProgressBar) findViewById(R.id.progressBarSettingsSynchronize);

        // The started flag is static on SynchronizeAsyncTask, so reopening this screen while an
        // earlier sync still runs shows the progress bar again; the bar is not handed to that
        // running task here.
        if (SynchronizeAsyncTask.isStartedSync()) {
            progressBarSettingsSynchronize.setVisibility(View.VISIBLE);
        }

        // With no saved value the switch starts on, meaning cover images are shown; if setChecked
        // changes the state, the listener just writes the same value back.
        boolean showImages = sharedPreferences.getBoolean(getString(R.string._SP_SHOW_IMAGE), true);
        switchSettingsChangeShowPostCoverImages.setChecked(showImages);
    }

    /**
     * Custom listener for compount button.
     */
    private class CompoundButtonListener implements CompoundButton.OnCheckedChangeListener {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
         * (android.widget.CompoundButton, boolean)
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            // Every toggle is stored at once with commit; nothing else on this screen reacts to
            // it.
            sharedPreferences.edit().putBoolean(getString(R.string._SP_SHOW_IMAGE), isChecked).commit();
        }
    }

    /**
     * custom listener for all views.
     */
    private class CustomOnClickListener implements View.OnClickListener {

        /**
         * The activity.
         */
        private Activity activity;
        /**
         * The confirm dialog currently shown.
         */
        ConfirmDialog confirmDialog;
        /**
         * Item container for language spinner.
         */
        private Spinner languageSpinner;
        /**
         * Item container for language enum.
         */
        private String[] languageISO;
        /**
         * Item container for language code.
         */
        private String language;

        /**
         * Instantiates a new custom on click listener.
         *
         * @param activity the activity
         */
        public CustomOnClickListener(Activity activity) {
            // The activity is kept to build dialogs and intents and to finish or restart the
            // screen.
            this.activity = activity;
        }

        /**
         * Click event of various option layouts for settings.
         *
         * @param v the view on which action performed
         */
        @Override
        public void onClick(View v) {
            // Each case handles one row by its view id; any id not listed falls to default and
            // does nothing.
            switch (v.getId()) {
                case R.id.complexViewSettingsChangeSysLang:
                    /*
                       * get the system language, create a alert dialog & show
                       */
                    final View viewSysLang = getLayoutInflater().inflate(
                            R.layout.dialog_change_sys_language, null);
                    languageSpinner = (Spinner) viewSysLang
                            .findViewById(R.id.spinnerLanguages);
                    // Uses the same "en" fallback as RootActivity, so both screens agree on the
                    // current language when none has been saved.
                    language = sharedPreferences.getString(getString(R.string._SP_SYS_LANG), "en");

                    // The code array follows the list order of LanguageCodeEnum, and spinner
                    // positions are read as indexes into it: the saved code is the element at the
                    // selected position.
                    languageISO = LanguageCodeEnum.getLangAsList().toArray(
                            new String[LanguageCodeEnum.getLangAsList().size()]);

                    // indexOf returns -1 when the saved code is not in the list.
                    languageSpinner.setSelection(indexOf(languageISO, language));

                    confirmDialog = new ConfirmDialog(activity,
                            getResources().getString(R.string.title_change_sys_language),
                            viewSysLang, R.string.button_text_ok, R.string.button_cancel);

                    confirmDialog.show();
                    confirmDialog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Only the OK button acts; any other button id is ignored by this
                            // listener.
                            if (view.getId() == R.id.buttonDialogConfirmOK) {
                                sharedPreferences
                                        .edit()
                                        .putString(
                                                getString(R.string._SP_SYS_LANG),
                                                languageISO[languageSpinner
                                                        .getSelectedItemPosition()])
                                        .commit();
                                // The language id is the 1-based spinner position: picking the
                                // first entry stores 1 and picking the third stores 3.
                                sharedPreferences
                                        .edit()
                                        .putInt(getString(R.string._SP_SYS_LANG_ID),
                                                languageSpinner.getSelectedItemPosition() + 1)
                                        .commit();

                                // NEW_TASK together with CLEAR_TASK clears every activity of the
                                // task before RootActivity starts, and RootActivity's onCreate
                                // applies the newly saved language as the locale.
                                Intent restartIntent = new Intent(
                                        activity, RootActivity.class);
                                restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activity.startActivity(restartIntent);
                                activity.finish();
                                // The current process is ended right after the restart has been
                                // requested and this screen finished.
                                System.exit(-1);
                            }
                        }
                    });
                    break;
                case R.id.complexViewSettingsChangeRegion:
                    final View viewRegion = getLayoutInflater().inflate(
                            R.layout.dialog_change_region, null);

                    // This dialog uses the three-argument constructor, without the button text ids
                    // given to the language dialog.
                    confirmDialog = new ConfirmDialog(activity,
                            getResources().getString(R.string.title_change_region),
                            viewRegion);

                    confirmDialog.show();

                    confirmDialog.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.buttonDialogConfirmOK) {
                                // 0 means no region was chosen; since selectedRegion is an
                                // activity field, it keeps the last checked value between openings
                                // of this dialog.
                                if (selectedRegion != 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt(
                                            getString(R.string._B_ID),
                                            selectedRegion);

                                    Intent service = new Intent(activity,
                                            RegionSynService.class);
                                    service.putExtras(bundle);
                                    activity.startService(service);

                                    // The dialog closes only on a valid choice; with 0 a toast is
                                    // shown and the dialog stays open.
                                    confirmDialog.dismiss();
                                } else {
                                    Toast.makeText(
                                            activity,
                                            getString(R.string.message_error_no_lang_choosen),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                    // The region list is filled after the dialog is shown; each radio button's
                    // view id is its region number, which RegionOnCheckedChangeListener copies
                    // into selectedRegion.
                    int defaultRegion = Utility.getDefaultRegion(getApplicationContext());
                    RadioGroup radioGroup = (RadioGroup) viewRegion.findViewById(R.id.radioGroupRegions);
                    PreferenceOperations preferenceOperations = new PreferenceOperations(activity);
                    RegionDAOList regionDAOList = null;

                    try {
                        // On IOException the list stays null, the error is printed and the dialog
                        // shows no regions.
                        regionDAOList = preferenceOperations.getRegionDAOList();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LayoutInflater layoutInflater = LayoutInflater.from(activity);
                    if (regionDAOList != null && regionDAOList.getRegionDAOs() != null) {
                        for (RegionDAO regionDAO : regionDAOList.getRegionDAOs()) {
                            AppCompatRadioButton radioButton = (AppCompatRadioButton) layoutInflater.inflate(R.layout.app_compat_radio_button, null);
                            radioButton.setId(regionDAO.getRegion());
                            radioButton.setText(regionDAO.getName());
                            // The listener is attached before setChecked, so checking the default
                            // region also sets selectedRegion, and OK works without the user
                            // touching the list.
                            radioButton.setOnCheckedChangeListener(new RegionOnCheckedChangeListener());
                            radioGroup.addView(radioButton);
                            // The button whose region equals Utility's default region starts
                            // checked; if none matches, nothing is checked and selectedRegion
                            // keeps its earlier value.
                            if (defaultRegion == regionDAO.getRegion()) {
                                radioButton.setChecked(true);
                            }
                        }
                    }
                    break;
                case R.id.complexViewSettingsSynchronize:
                    /*
                       * Check if device has internet
                       */
                    if (Utility.checkNetwork(activity)) {
                        // The static started flag keeps a second sync from starting; while one is
                        // running, further taps do nothing.
                        if (!SynchronizeAsyncTask.isStartedSync()) {
                            asyncTask = new SynchronizeAsyncTask(activity);
                            Log.d("asyncTask", "isStartedSync:- " + SynchronizeAsyncTask.isStartedSync());
                            // The flag is set before execute, so a tap that arrives before the
                            // task begins already sees it set.
                            asyncTask.setStartedSync(true);
                            progressBarSettingsSynchronize.setVisibility(View.VISIBLE);
                            // The task gets the progress bar so it can update the bar itself while
                            // it runs.
                            asyncTask.setProgressBar(progressBarSettingsSynchronize);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                // The thread-pool executor keeps this sync from waiting behind
                                // other AsyncTasks on the serial default executor.
                                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                asyncTask.execute(); // for AsyncTask
                            }
                        }
                    } else {
                        // Without a network no sync starts and the bar is hidden; no message is
                        // shown.
                        progressBarSettingsSynchronize.setVisibility(View.GONE);
                    }
                    break;
                case R.id.complexViewSettingsShareApp:

                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The subject comes from app_name in com.bellarel.widgets.R, not from this
                    // package's R.
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.bellarel.widgets.R.string.app_name));
                    sharingIntent
                            .putExtra(Intent.EXTRA_TEXT, getString(R.string.text_view_settings_share_intent_text));
                    // createChooser asks the user to pick the target app on every share, using the
                    // given title.
                    startActivity(Intent
                            .createChooser(
                                    sharingIntent,
                                    getString(R.string.title_intent_send_to)));
                    break;
                case R.id.complexViewSettingsRateApp:

                    // Builds a market: URI from this app's own package name, so it opens the store
                    // page of whichever package is installed.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;

                case R.id.complexViewSettingsApplicationInfo:

                    Intent intentAbtApp = new Intent(activity,
                            AboutAppActivity.class);
                    startActivity(intentAbtApp);
                    break;
                default:
                    break;
            }
        }

        /**
         * find for the available languages and return the index.
         *
         * @param languageCodes the language codes
         * @param languageCode  the language code to find
         * @return the language index in array
         */
        private int indexOf(String[] languageCodes, String languageCode) {
            // Linear scan that returns the first match: for the codes {"en", "de"} and "de", the
            // loop stops at i = 1.
            int i = 0;
            for (; i < languageCodes.length; i++) {
                if (languageCodes[i].equals(languageCode))
                    break;
            }
            // The loop reached the end without a match, so -1 is returned: for {"en", "de"} and
            // "fr", i ends at 2 and becomes -1.
            if (i == languageCodes.length)
                i = -1;
            return i;
        }

    }

    /**
     * Region on checked change listener.
     */
    private class RegionOnCheckedChangeListener implements
            CompoundButton.OnCheckedChangeListener {

        /*
         * (non-Javadoc)
         *
         * @see
         * android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged
         * (android.widget.CompoundButton, boolean)
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            // Only the newly checked button updates selectedRegion; the unchecked event from the
            // previously checked button is ignored.
            if (isChecked) {
                selectedRegion = buttonView.getId();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and super is still called and its result returned for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
