package com.facebook;

/**
 * Stand-in for the Facebook SDK, an ad-attribution service that is not rebuilt here: initialising
 * it does nothing.
 */
public final class FacebookSdk {
    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
