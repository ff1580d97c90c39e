package com.bellarel.activities;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellarel.asyntask.InitializeAsyncTask;
import com.bellarel.base.BaseAppCompatActivity;
import com.zennovex.mobilechannel.R;

/**
 * First-run download of the channels' categories and authors, with its progress in percent.
 * InitializeAsyncTask opens MainActivity when it is done.
 */
public class InitializationActivity extends BaseAppCompatActivity {

    private InitializeAsyncTask initializeAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initialization);
        setActionBarText(R.string.title_activity_initialization);

        initializeAsyncTask = new InitializeAsyncTask(this);
        initializeAsyncTask.setProgressBar((ProgressBar) findViewById(R.id.progressBarActivityInitialization));
        initializeAsyncTask.setTextView((TextView) findViewById(R.id.textViewActivityInitializationPercent));
        initializeAsyncTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (initializeAsyncTask != null && !initializeAsyncTask.isCancelled()) {
            initializeAsyncTask.cancel(true);
        }
        super.onDestroy();
    }
}
