/*
 * Shows, in immersive full screen, a single WebView that loads the URL passed in the launching
 * intent's extras. Back steps through the page history before leaving the activity. Pause and
 * resume are forwarded to the WebView, and the system bars are hidden again on each resume.
 */
package com.common.webview.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.common.webview.web.AppWebChromeClient;
import app.common.webview.web.AppWebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public final class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    /**
     * Applies the same immersive flags that onResume sets, for callers that hold an instance.
     */
    public static final void hideSystemBars(WebViewActivity webViewActivity) {
        Window window = webViewActivity.getWindow();

        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again on
                // their own.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras or the URL extra, the WebView stays blank with default settings and no
        // clients.
        if (bundle != null) {
            String url = bundle.getString("com.common.webview.web.url");
            if (url != null) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setDomStorageEnabled(true);

                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webView, true);

                // A scale of 1 percent lets the overview mode and wide viewport settings choose
                // the starting zoom.
                webView.setInitialScale(1);
                // Both clients receive the starting URL along with the activity.
                webView.setWebViewClient(new AppWebViewClient(this, url));
                webView.setWebChromeClient(new AppWebChromeClient(this, url));
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Reapplied on each resume because the bars can return while the activity is in the
            // background.
            if (decorView != null)
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when no history is left does the activity
        // handle it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The WebView is paused before super, the reverse of the order used in onResume.
        webView.onPause();
        super.onPause();
    }
}
