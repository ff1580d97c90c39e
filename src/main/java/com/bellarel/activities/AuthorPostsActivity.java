package com.bellarel.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.fragments.AuthorPostsFragment;
import com.zennovex.mobilechannel.R;

/**
 * Posts of one author, titled with the author's name.
 */
public class AuthorPostsActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authors);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        Bundle bundle = getIntent().getExtras();
        setActionBarText(bundle.getString(getString(R.string._B_NAME)));
        if (savedInstanceState == null) {
            AuthorPostsFragment authorPostsFragment = AuthorPostsFragment.newInstance(
                    bundle.getInt(getString(R.string._B_AUTHOR)),
                    bundle.getInt(getString(R.string._B_CATEGORY)),
                    bundle.getInt(getString(R.string._B_LANG)));
            getSupportFragmentManager().beginTransaction().replace(R.id.sample_content_fragment, authorPostsFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
