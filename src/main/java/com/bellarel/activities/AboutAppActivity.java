package com.bellarel.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.operations.NetworkOperations;
import com.zennovex.mobilechannel.R;

/**
 * Shows the information about the application that the server gives, or the stored or default
 * text when the server can't be reached.
 */
public class AboutAppActivity extends BaseAppCompatActivity {

	private TextView textViewAboutAppInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		textViewAboutAppInfo = (TextView) findViewById(R.id.textViewAboutAppInfo);
		new AboutInfoAsyncTask().execute();
	}

	private class AboutInfoAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return new NetworkOperations(AboutAppActivity.this).getAboutInfo();
		}

		@Override
		protected void onPostExecute(String info) {
			textViewAboutAppInfo.setText(info);
		}
	}
}
