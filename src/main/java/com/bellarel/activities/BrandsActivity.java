package com.bellarel.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bellarel.base.BaseAppCompatActivity;
import com.zennovex.mobilechannel.R;

public class BrandsActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_brands, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == com.sectionedactionbarlist.R.id.action_settings) {
            // The settings id comes from the section list library's R, not this app's;
            // returning true only consumes the click.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
