/*
 * Runs WebViewActivity under Robolectric and checks it through the ShadowWebView. The Intent extra
 * "com.common.webview.web.url" supplies the address. With the extra, the activity loads it,
 * enables JavaScript and DOM storage, installs AppWebViewClient and AppWebChromeClient, and sets
 * immersive sticky mode. Without it, nothing is loaded and no AppWebViewClient is set. Each test
 * builds its own activity through start, so no state carries between tests.
 */
package com.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.common.webview.web.AppWebChromeClient;
import app.common.webview.web.AppWebViewClient;

import com.common.webview.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private static final String URL = "https://example.org/game";

    /**
     * setup() drives create, start and resume, so the WebView exists and the url is already loaded
     * before any assertion reads the shadow.
     */
    private static WebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsUrlWithSettingsAndClientsAndBackWalksHistory() {
        WebViewActivity activity = start(new Intent().putExtra("com.common.webview.web.url", URL));
        ShadowWebView webView = shadowOf(activity.webView);

        assertEquals(URL, webView.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertTrue(webView.getWebViewClient() instanceof AppWebViewClient);
        assertTrue(webView.getWebChromeClient() instanceof AppWebChromeClient);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

        // With two entries the shadow can go back, so the back key is consumed (onKeyDown returns
        // true) and turns into exactly one goBack call.
        webView.pushEntryToHistory(URL);
        webView.pushEntryToHistory(URL + "/level2");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, webView.getGoBackInvocations());
    }

    @Test
    public void staysBlankWithoutUrl() {
        WebViewActivity activity = start(new Intent());

        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(shadowOf(activity.webView).getWebViewClient() instanceof AppWebViewClient);
    }

    @Test
    public void linkOfAnotherSchemeLeavesForTheSystem() {
        WebViewActivity activity = start(new Intent().putExtra("com.common.webview.web.url", URL));
        AppWebViewClient client = (AppWebViewClient) shadowOf(activity.webView).getWebViewClient();

        // An https link returns false, which leaves loading to the WebView, and starts no
        // activity. A tel: link returns true and leaves as an ACTION_VIEW intent with the same
        // data string.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.org/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123456"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:123456", started.getDataString());
    }
}
