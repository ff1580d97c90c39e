package com.bellarel.base;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.bellarel.operations.Utility;

/**
 * Base of the app's AppCompat screens: sets the action bar title in the app's condensed font.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

	protected void setActionBarText(String title) {
		Utility.setActionBarText(this, title);
	}

	protected void setActionBarText(int titleResourceId) {
		setActionBarText(getString(titleResourceId));
	}

	protected void setActionBarText(Activity activity, int titleResourceId) {
		Utility.setActionBarText(activity, getSupportActionBar(), activity.getString(titleResourceId));
	}
}
