/*
 * Shows a web page in a WebView: onCreate reads the url extra and loads it with JavaScript enabled
 * and a plain WebChromeClient attached.
 */
package com.brivotor.atvavrupa.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.brivotor.atvavrupa.R;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView myWebView;
    private WebChromeClient webChromeClient;
    private String url;
    private AppCompatActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        activity = this;
        // Requires the intent to carry an extras bundle; the url value is passed to loadUrl
        // unchanged.
        url = getIntent().getExtras().getString("url");
        webChromeClient = new WebChromeClient();

        myWebView = findViewById(R.id.myWebView);
        myWebView.setWebChromeClient(webChromeClient);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(url);

    }

    @Override
    public void onClick(View v) {
    }
}
