/*
 * Shows a web page under a title. onCreatebindView sets up the view with JavaScript, DOM storage
 * and geolocation on, and onCreateInitView loads the weburl extra. Subclasses reuse the protected
 * webView. Back steps through the page history before leaving the screen.
 */
package com.prinolix.qrcode.guizhou.panzhou.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinolix.qrcode.guizhou.panzhou.R;
import com.prinolix.qrcode.guizhou.panzhou.parent.NormalTitleActivity;
import com.prinolix.qrcode.guizhou.panzhou.view.ProgressWebView;

/**
 * A web page under a title: extras "weburl" and "webtitle". Back goes back in the page's history
 * first.
 */
public class ActivityTitleWeb extends NormalTitleActivity {
    /**
     * Protected so subclasses can load their own content into it.
     */
    protected ProgressWebView webView;

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_title_web);
    }

    @Override
    protected void onCreatebindView() {
        webView = findViewById(R.id.pwv_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load; the page does not go on.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onCreateInitView() {
        setTitle(getIntent().getStringExtra("webtitle"));
        String url = getIntent().getStringExtra("weburl");
        // With no weburl the view stays blank. Subclasses override this method to load something
        // else.
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; the view must not be used after this.
        webView.destroy();
    }
}
