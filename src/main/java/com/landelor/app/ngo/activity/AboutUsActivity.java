/*
 * Shows a web page in a WebView with JavaScript enabled; the page URL comes from the intent extra
 * "url" and the toolbar title from "titlename". The inner client keeps clicked links inside the
 * same WebView. It shows the progress bar when such a link starts loading and hides it when any
 * page finishes. The back key, the system back action and the toolbar up arrow all step back
 * through the WebView history first, and close the activity only when there is no history left.
 */
package com.landelor.app.ngo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landelor.app.ngo.R;

public class AboutUsActivity extends AppCompatActivity {

    Toolbar mToolbar;
    private TextView nameOfToolbar;

    private WebView wbAboutus;
    ProgressBar progressBar;
    private String aboutusUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        nameOfToolbar = findViewById(R.id.nameOfToolbar);
        String name = getIntent().getStringExtra("titlename");

        nameOfToolbar.setText(name);
        mToolbar = findViewById(R.id.toolBar_pro_store);
        mToolbar.setNavigationIcon(R.drawable.ic_sidearrow);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wbAboutus = findViewById(R.id.wbAboutus);
        progressBar = findViewById(R.id.progressBar1);
        aboutusUrl = getIntent().getStringExtra("url");

        // init reads wbAboutus and aboutusUrl, so it must run after the view lookups and the
        // intent read above.
        init();

    }

    private void init() {

        wbAboutus.setWebViewClient(new myWebClient());
        wbAboutus.getSettings().setJavaScriptEnabled(true);
        wbAboutus.loadUrl(aboutusUrl);
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages the user opened inside the WebView before leaving the screen.
        if (wbAboutus.canGoBack()) {
            wbAboutus.goBack();
        } else {
            super.onBackPressed();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key when there is page history. Otherwise the key goes
        // to the default handling, which ends up in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wbAboutus.canGoBack()) {
                wbAboutus.goBack();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar up arrow is routed through onBackPressed, so it steps back through page
            // history just like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Keeps navigation inside the WebView and shows the progress bar while loading
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only link navigation passes through here, so the first loadUrl in init does not
            // raise the bar; onPageFinished hides it once the new page has loaded.
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

    }
}
