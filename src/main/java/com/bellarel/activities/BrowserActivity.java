package com.bellarel.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellarel.base.BaseAppCompatActivity;
import com.zennovex.mobilechannel.R;

/**
 * Shows the original article of a post in a web view. The extras "url" and "title" give the page
 * and the action bar title.
 */
public class BrowserActivity extends BaseAppCompatActivity {

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle b = getIntent().getExtras();
        setActionBarText(b.getString("title"));

        WebView webView = (WebView) findViewById(R.id.webViewBrowser);
        // Links open in this web view instead of another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(b.getString("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
