/*
 * Launches SplashActivity through Launcher.open and checks the screen and url it opens in five
 * cases: the game screen when nothing is stored, a stored url, a tapped notification reporting its
 * id, a deferred link building a url from host, advertising id and device data, and
 * RetryOnErrorConsumer building it without the advertising id.
 */
package com.common.webview;

import static com.common.webview.Launcher.launcherIntent;
import static com.common.webview.Launcher.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import app.deeplink.DeepLinkTarget;
import app.spinner.RetryOnErrorConsumer;

import com.common.webview.splash.SplashActivity;
import com.luckymoney.game.GameActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String APP_URL = DeepLinkTarget.LUCKY_MONEY.getAppUrl();
    private static final String URL_EXTRA = "com.common.webview.web.url";
    private SharedPreferences prefs;
    private HttpServer backend;

    @Before
    public void start() throws IOException {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.spinner.timer", Context.MODE_PRIVATE);
        Launcher.received.clear();
        backend = Launcher.backend();
    }

    @After
    public void stop() {
        backend.stop(0);
        // The deeplink property is cleared even when a test fails, so it can't reach a later test.
        System.clearProperty("deeplink");
    }

    @Test
    public void launchWithNothingStoredOpensGameScreen() throws Exception {
        assertEquals(GameActivity.class.getName(), open(launcherIntent()).getComponent().getClassName());
        assertEquals(APP_URL, prefs.getString("appName", null));
        // A first launch stores a uniqueID of 32 lowercase hex digits.
        assertTrue(prefs.getString("uniqueID", "").matches("[0-9a-f]{32}"));
    }

    @Test
    public void launchWithStoredUrlOpensItInWebView() throws Exception {
        // A stored url takes the place of the game screen.
        prefs.edit().putString("url", APP_URL + "?host=earlier").apply();

        assertEquals(APP_URL + "?host=earlier", open(launcherIntent()).getStringExtra(URL_EXTRA));
    }

    @Test
    public void notificationClickReportsItsId() throws Exception {
        open(launcherIntent().putExtra("uniqueID", "").putExtra("notificationID", "42"));
        Launcher.idleUntil(() -> !Launcher.received.isEmpty());

        // The body pairs the tapped id "42" with the uniqueID that this launch stored.
        assertEquals("POST /notification {\"notificationID\":\"42\",\"uniqueID\":\"" + prefs.getString("uniqueID", null) + "\"}",
                Launcher.received.get(0));
    }

    @Test
    public void deferredLinkOpensAppUrlWithHostAndDeviceData() throws Exception {
        // The link's host, campaign7, becomes the host parameter of the built url.
        System.setProperty("deeplink", "luckymoney://campaign7");

        String url = open(launcherIntent()).getStringExtra(URL_EXTRA);
        Uri uri = Uri.parse(url);
        // The host comes before advertisingId because AdvertisingIdConsumer appends them in that
        // order.
        assertTrue(url, url.startsWith(APP_URL + "?host=campaign7&advertisingId="));
        assertFalse(uri.getQueryParameter("advertisingId").isEmpty());
        assertEquals(prefs.getString("uniqueID", null), uri.getQueryParameter("uniqueID"));
        // screenSize is two numbers joined by an underscore, such as 1080_1920.
        assertTrue(uri.getQueryParameter("screenSize").matches("\\d+_\\d+"));
        assertFalse(uri.getQueryParameter("screenRes").isEmpty());
        assertEquals(url, prefs.getString("url", null));

        System.clearProperty("deeplink");
        // Without the link, the next launch reopens the url stored under "url".
        assertEquals(url, open(launcherIntent()).getStringExtra(URL_EXTRA));
    }

    @Test
    public void unreadableAdvertisingIdOpensUrlWithoutIt() {
        SplashActivity splash = Launcher.splash(launcherIntent());
        // The first started screen is consumed, so the next one read is the retry's.
        shadowOf(splash).getNextStartedActivity();

        new RetryOnErrorConsumer(splash.getViewModel(), "campaign7", APP_URL).accept(new IOException());
        // AdvertisingIdConsumer posts the url with postValue, so the main looper must run before
        // the splash screen opens it.
        shadowOf(Looper.getMainLooper()).idle();

        String url = shadowOf(splash).getNextStartedActivity().getStringExtra(URL_EXTRA);
        // With a null advertising id, uniqueID directly follows the host.
        assertTrue(url, url.startsWith(APP_URL + "?host=campaign7&uniqueID=" + prefs.getString("uniqueID", null)));
        assertNull(Uri.parse(url).getQueryParameter("advertisingId"));
        assertEquals(url, prefs.getString("url", null));
    }
}
