/*
 * Launches the app in Robolectric and prints where it went or what it posted. The backend() method
 * starts an HTTP server on the port of the target's appUrl; it logs each request into received and
 * answers with a drawable file or an empty JSON object. The open() method builds SplashActivity
 * and idles the main looper until it starts another screen. The launch and push methods read
 * system properties to shape the launch intent or push message. The received list is static, so
 * the test classes that share it clear it first.
 */
package com.common.webview;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.deeplink.DeepLinkTarget;

import com.common.webview.services.NotificationService;
import com.common.webview.splash.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app in Robolectric, its host here, as Android and Firebase start it, and prints where it
 * went or what it posted (README.md gives the commands). The backend is not part of this code: in its
 * place a receiver on this machine prints each request and serves the drawables.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * It is a copy-on-write list because the server's thread adds to it while the test thread
     * reads it.
     */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static HttpServer backend() throws IOException {
        int port = URI.create(DeepLinkTarget.LUCKY_MONEY.getAppUrl()).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            // Each entry is "METHOD URI body", for example "POST /app {...}", which the tests
            // compare as whole strings.
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            System.out.println("backend received: " + request);
            received.add(request);
            // The request path maps onto the drawable folder, relative to the working directory:
            // /ic_large_icon_lucky_money.png reads
            // src/main/res/drawable/ic_large_icon_lucky_money.png. Any other path gets "{}", so
            // JSON requests get an empty object back.
            Path file = Path.of("src/main/res/drawable" + exchange.getRequestURI().getPath());
            byte[] answer = Files.isRegularFile(file) ? Files.readAllBytes(file) : "{}".getBytes(UTF_8);
            // The declared length equals the answer's byte count, so the client reads exactly that
            // body.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Idles the main looper until done, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The loop returns without error when time runs out, so a caller must check its condition
        // again or fail on what follows.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Idling runs work that other threads posted to the main thread. Sleeping gives those
            // threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    public static SplashActivity splash(Intent intent) {
        // androidx keeps the first Application in a static factory; Robolectric makes one for each test.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // setup() takes the activity through create, start and resume, so the splash logic has
        // already started when this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Starts SplashActivity with intent and gives the screen that it opens. */
    public static Intent open(Intent intent) throws InterruptedException {
        splash(intent);
        // A one-element array lets the lambda keep the intent it read, because the lambda can't
        // assign a local variable.
        Intent[] opened = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept the first time it is non-null.
        // If no screen starts in time, opened[0] stays null and the next line throws a
        // NullPointerException.
        idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        System.out.println("opened " + opened[0].getComponent().getClassName() + " with url " + opened[0].getStringExtra("com.common.webview.web.url"));
        return opened[0];
    }

    /** -Ddeeplink=URI: the deferred app link; -DnotificationID=ID: launched from a tapped notification. */
    @Test
    public void launch() throws Exception {
        HttpServer server = backend();
        Intent intent = launcherIntent();
        String notificationId = System.getProperty("notificationID");
        if (notificationId != null) {
            // An empty uniqueID extra plus notificationID makes this launch look like a tapped
            // notification, which reports its id to the notification URL.
            intent.putExtra("uniqueID", "").putExtra("notificationID", notificationId);
        }
        open(intent);
        // This waits for that report only when a notificationID was given.
        idleUntil(() -> notificationId == null || !received.isEmpty());
        if (System.getProperty("deeplink") != null) {
            // Clearing the link before the second launch shows which url a later, plain launch
            // reuses.
            System.clearProperty("deeplink");
            System.out.print("next launch without a link: ");
            open(launcherIntent());
        }
        // A delay of 0 frees the port at once for the next run.
        server.stop(0);
    }

    /** After a first launch: -Dtitle, -Dbody, -Dicon, -Dlarge_icon, -Dimage, -Dnotification_id: a push message; -Dtoken: a new token. */
    @Test
    public void push() throws Exception {
        HttpServer server = backend();
        open(launcherIntent());
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (String key : new String[] {"title", "body", "icon", "large_icon", "image", "notification_id"}) {
            message.putExtra("gcm.notification." + key, System.getProperty(key));
        }
        // The message is delivered directly on the test thread, with the intent action and the
        // gcm.notification. extras of a push delivery. A property that is not set puts a null
        // extra.
        service.handleIntentOnMainThread(message);
        ShadowNotificationManager manager = shadowOf(service.getSystemService(NotificationManager.class));
        // An image is loaded asynchronously, so the notification may appear only after some
        // idling.
        idleUntil(() -> manager.size() > 0);
        System.out.println("notifications posted: " + manager.size());
        for (Notification notification : manager.getAllNotifications()) {
            Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
            Bundle extras = notification.extras;
            System.out.println("channel " + notification.getChannelId() + ", title " + extras.get(Notification.EXTRA_TITLE)
                    + ", text " + extras.getCharSequence(Notification.EXTRA_BIG_TEXT, extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT))
                    + ", small icon " + service.getResources().getResourceEntryName(notification.getSmallIcon().getResId())
                    + ", large icon " + (notification.getLargeIcon() != null) + ", picture " + extras.containsKey(Notification.EXTRA_PICTURE)
                    + ", tap opens " + tap.getComponent().getShortClassName() + " " + tap.getExtras());
        }
        if (System.getProperty("token") != null) {
            // Counting the requests first means only the token request is awaited, not earlier
            // ones.
            int before = received.size();
            service.onNewToken(System.getProperty("token"));
            idleUntil(() -> received.size() > before);
        }
        server.stop(0);
    }
}
