package com.bellarel.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.bellarel.base.BaseAppCompatActivity;
import com.bellarel.fragments.BookmarksFragment;
import com.bellarel.fragments.ChannelsFeedFragment;
import com.bellarel.fragments.ChannelsFragment;
import com.bellarel.fragments.RatingsFragment;
import com.zennovex.mobilechannel.R;

/**
 * Main screen: shows the feed, the channels, the bookmarks or the ratings, one at a time, picked
 * with the row of buttons at the bottom. The feed comes first. The menu opens the settings.
 */
public class MainActivity extends BaseAppCompatActivity {

    /**
     * The id of the button whose fragment is shown.
     */
    private int selectedTab;

    private Button[] tabButtons;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feed hides the action bar on content scroll, which needs an overlay action bar.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.activity_main);

        tabButtons = new Button[]{(Button) findViewById(R.id.buttonMainTabFeed),
                (Button) findViewById(R.id.buttonMainTabChannels),
                (Button) findViewById(R.id.buttonMainTabBookmarks),
                (Button) findViewById(R.id.buttonMainTabRatings)};
        for (Button button : tabButtons) {
            button.setOnClickListener(new TabOnClickListener());
        }

        if (savedInstanceState == null) {
            showTab(R.id.buttonMainTabFeed);
        } else {
            // The fragment manager restores the fragment itself; only the buttons are set again.
            selectTab(savedInstanceState.getInt("selectedTab"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedTab", selectedTab);
    }

    /**
     * The feed and ratings tabs clear the menu before adding their own items, so the settings
     * item is added here, after them, whenever it is missing.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.action_main_settings) == null) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_main_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the shown fragment with a new one of the tab. The replaced fragment is destroyed.
     */
    private void showTab(int buttonId) {
        Fragment fragment;
        switch (buttonId) {
            case R.id.buttonMainTabChannels:
                fragment = ChannelsFragment.newInstance();
                break;
            case R.id.buttonMainTabBookmarks:
                fragment = BookmarksFragment.newInstance();
                break;
            case R.id.buttonMainTabRatings:
                fragment = RatingsFragment.newInstance();
                break;
            default:
                fragment = ChannelsFeedFragment.newInstance();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutMainContent, fragment).commit();
        selectTab(buttonId);
    }

    /**
     * The button of the shown tab is disabled, the others are enabled.
     */
    private void selectTab(int buttonId) {
        selectedTab = buttonId;
        for (Button button : tabButtons) {
            button.setEnabled(button.getId() != buttonId);
        }
    }

    private class TabOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showTab(v.getId());
        }
    }
}
