package app.common.webview.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * The web view's chrome client: a page's JavaScript dialogs and progress get WebChromeClient's own
 * handling.
 */
public class AppWebChromeClient extends WebChromeClient {
    public final Activity activity;
    public final String url;

    public AppWebChromeClient(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
}
