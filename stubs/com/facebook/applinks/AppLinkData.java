package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's deferred app links (an ad-attribution service). The deferred link
 * is the URI in the system property "deeplink"; unset, the handler gets null, as for an install that
 * came from no ad.
 */
public class AppLinkData {
    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    @Override
    public String toString() {
        return "AppLinkData{targetUri=" + targetUri + "}";
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        String link = System.getProperty("deeplink");
        completionHandler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(Uri.parse(link)));
    }
}
