/*
 * Checks NotificationService against the local receiver in three cases. A push message becomes a
 * notification with its channel, texts, icons, picture and tap intent. A message with neither
 * title nor body posts nothing. A new token is posted to the stored appName url. Each test first
 * stores appName and uniqueID in the "com.spinner.timer" preferences that SplashViewModel also
 * reads.
 */
package com.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.deeplink.DeepLinkTarget;

import com.common.webview.services.NotificationService;
import com.common.webview.splash.SplashActivity;
import com.luckymoney.game.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private HttpServer backend;
    private NotificationService service;
    private ShadowNotificationManager notifications;

    @Before
    public void start() throws IOException {
        // The static list is cleared so that get(0) is this test's request.
        Launcher.received.clear();
        backend = Launcher.backend();
        RuntimeEnvironment.getApplication().getSharedPreferences("com.spinner.timer", Context.MODE_PRIVATE).edit()
                .putString("appName", DeepLinkTarget.LUCKY_MONEY.getAppUrl()).putString("uniqueID", "device1").apply();
        service = Robolectric.buildService(NotificationService.class).create().get();
        notifications = shadowOf(service.getSystemService(NotificationManager.class));
    }

    @After
    public void stop() {
        backend.stop(0);
    }

    private static Intent message(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra("gcm.notification." + keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    @Test
    public void messageBecomesNotificationWithItsImage() throws Exception {
        service.handleIntentOnMainThread(message("title", "Hello", "body", "You won", "icon", "ic_notification_lucky_money",
                "large_icon", "ic_large_notification_lucky_money", "notification_id", "7",
                "image", DeepLinkTarget.LUCKY_MONEY.getAppUrl().replace("/app", "/ic_large_icon_lucky_money.png")));
        Launcher.idleUntil(() -> notifications.size() > 0);

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Notification ID EMPTY", notification.getChannelId());
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        // The body is expected as summary text, not big text, because NotificationImageTarget
        // replaces the big text style with the picture.
        assertEquals("You won", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(R.drawable.ic_notification_lucky_money, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the stored uniqueID "device1" and the message's notification_id
        // "7".
        assertEquals("device1", tap.getStringExtra("uniqueID"));
        assertEquals("7", tap.getStringExtra("notificationID"));

        service.handleIntentOnMainThread(message("title", "Again", "notification_id", "8"));
        Launcher.idleUntil(() -> notifications.size() > 1);
        // The second message, with id 8, must leave the first notification's saved intent
        // unchanged, so each notification keeps its own extras.
        assertEquals("7", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("notificationID"));
    }

    @Test
    public void messageWithoutImagePostsAndOneWithoutTitleOrBodyPostsNothing() throws Exception {
        // With no image, the message is posted with its body as big text and the default small
        // icon.
        service.handleIntentOnMainThread(message("body", "You won"));
        Launcher.idleUntil(() -> notifications.size() > 0);
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("You won", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.drawable.ic_notification_default, notification.getSmallIcon().getResId());

        // This message has an image and an icon but neither title nor body. One idle pass is
        // enough, because no notification is expected.
        service.handleIntentOnMainThread(message("image", "http://localhost/none.png", "icon", "ic_notification_lucky_money"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
    }

    @Test
    public void newTokenIsSentToTheAppNameUrl() throws Exception {
        service.onNewToken("token1");
        Launcher.idleUntil(() -> !Launcher.received.isEmpty());

        // The exact string compare relies on the JSON body keeping its keys in insertion order,
        // token before uniqueID.
        assertEquals("POST /app {\"token\":\"token1\",\"uniqueID\":\"device1\"}", Launcher.received.get(0));
    }
}
