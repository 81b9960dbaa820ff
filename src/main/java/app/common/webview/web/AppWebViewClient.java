package app.common.webview.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http and https pages in the web view and hands a link of any other scheme (tel:, mailto:,
 * market: and the like), which a web view can't load, to the system.
 */
public class AppWebViewClient extends WebViewClient {
    public final Activity activity;
    public final String url;

    public AppWebViewClient(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String link) {
        Uri uri = Uri.parse(link);
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No app on the device takes this link, so it goes nowhere.
        }
        return true;
    }
}
