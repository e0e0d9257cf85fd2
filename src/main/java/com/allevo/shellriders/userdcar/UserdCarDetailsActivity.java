/*
 * Shows one car's page in a WebView under a title bar whose left button closes the screen. Back
 * first walks the WebView's history and closes the activity only when there is none.
 */
package com.allevo.shellriders.userdcar;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.allevo.shellriders.R;
import com.allevo.shellriders.base.BaseActivity;

/**
 * The page of one used car: extra "url" (the car's webUrl) shown in a WebView.
 */
public class UserdCarDetailsActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userd_car_details);
        ((TextView) findViewById(R.id.centerTitle)).setText(R.string.usedcar_details_title);
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wv_userd_car);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to another app, which builds the history that onBackPressed walks.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
