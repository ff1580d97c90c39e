package com.bellarel.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellarel.base.BaseActionBarActivity;
import com.zennovex.mobilechannel.R;

public class ActivityUpdateApp extends BaseActionBarActivity {

    private TextView textViewActivityUpdateAppVersion;
    private Button buttonUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        setContentView(R.layout.activity_update_app);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_layout);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // Passing only DISPLAY_SHOW_CUSTOM replaces every other display flag, so the title and
        // home are hidden and only the custom layout set above is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setIcon(R.drawable.bellarel_main_screen_icon);

        String textViewActivityUpdateAppVersionStr = getString(R.string._APP_VERSION);

        // When extras exist, their value under the version key replaces the resource default; a
        // bundle without that key leaves the string null.
        if ((getIntent().getExtras() != null)) {
            textViewActivityUpdateAppVersionStr
                    = (String) getIntent().getExtras().get(getString(R.string._APP_VERSION));
        }
        this.textViewActivityUpdateAppVersion = (TextView) findViewById(
                R.id.textViewActivityUpdateAppVersion);
        this.textViewActivityUpdateAppVersion.setText(
        		String.format(getResources().getString(R.string.textViewActivityUpdateAppVersion), 
        				textViewActivityUpdateAppVersionStr));

        this.buttonUpdate = (Button) findViewById(R.id.buttonActivityUpdateAction);
        this.buttonUpdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The package name comes from the running application, so the link targets this
                // app's own store listing.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse("market://details?id="
                                + getApplication().getPackageName()));
                startActivity(goToMarket);
            }
        });
    }
}
