/*
 * Builds a status-bar notification from an incoming push message's extras on the main thread, and
 * registers each new push token with a web service. onCreate loads the preferences and the channel
 * id, and every other method reads them, so it must run first. handleIntentOnMainThread copies the
 * string extras and builds the notification only when a title or body is present. It attaches a
 * tap intent to the splash screen, then passes the builder to a Glide image load whose target
 * posts the result.
 */
package com.common.webview.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.common.webview.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.luckymoney.game.R;

import app.notify.NotificationImageTarget;
import app.notify.NotifyErrorIgnorer;
import app.notify.NotifyResponseIgnorer;
import app.notify.RegistrationRequest;

import java.util.HashMap;

/**
 * Service that turns incoming push messages into notifications.
 */
public final class NotificationService extends FirebaseMessagingService {
    /**
     * Request code for the tap PendingIntent when the message carries no notification id.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Set in onCreate from the company code. Both channel creation and the builder use it, so
     * notifications land in the channel created here.
     */
    public String notificationChannelId = "";
    /**
     * Assigned in onCreate; getCompanyCode, getUniqueId and onNewToken all dereference it.
     */
    public SharedPreferences prefs;

    /**
     * Returns true on every path, including a null intent, missing extras or a message without
     * title and body.
     */
    @Override
    public boolean handleIntentOnMainThread(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                final HashMap<String, String> data = new HashMap<String, String>();
                // Bundle.getString yields null for non-String extras, so those keys are dropped
                // along with null values.
                bundle.keySet().forEach(key -> {
                    String value = bundle.getString(key);
                    if (value != null) data.put(key, value);
                });
                // Either key alone is enough; the missing one stays null and is passed as-is to
                // the builder.
                if (data.get("gcm.notification.title") != null || data.get("gcm.notification.body") != null) {
                    String title = data.get("gcm.notification.title");
                    String body = data.get("gcm.notification.body");
                    String image = data.get("gcm.notification.image");
                    String icon = data.get("gcm.notification.icon");
                    String largeIcon = data.get("gcm.notification.large_icon");
                    String notificationId = data.get("gcm.notification.notification_id");

                    Intent intentLauncher = new Intent(this, SplashActivity.class);
                    // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task, replacing
                    // any activities already open.
                    intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intentLauncher.putExtra("uniqueID", getUniqueId());
                    intentLauncher.putExtra("notificationID", notificationId);
                    // The request code follows the notification id, so each message keeps its own
                    // PendingIntent and a tap reports that message's id.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId == null ? DEFAULT_REQUEST_CODE : notificationId.hashCode(), intentLauncher, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

                    // Notification channels exist only from API 26; older versions ignore the
                    // channel id passed to the builder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel(notificationChannelId, "Notification", NotificationManager.IMPORTANCE_DEFAULT);
                        notificationManagerCompat.createNotificationChannel(channel);
                    }

                    //set sound
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder notification = new NotificationCompat.Builder(this, notificationChannelId);
                    notification.setContentTitle(title);
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(body);
                    notification.setStyle(bigTextStyle);
                    notification.setContentIntent(pendingIntent);
                    notification.setAutoCancel(true);
                    notification.setColorized(true);
                    notification.setShowWhen(true);
                    notification.setCategory(Notification.CATEGORY_STATUS);
                    notification.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                    notification.setSound(sound);
                    notification.setPriority(NotificationCompat.PRIORITY_HIGH);
                    notification.setPriority(4);

                    // An unknown or absent icon name falls back to the default small icon, so a
                    // small icon is always set.
                    switch (icon != null ? icon : "") {
                        case "ic_notification_lucky_money": {
                            notification.setSmallIcon(R.drawable.ic_notification_lucky_money);
                            break;
                        }
                        default: {
                            notification.setSmallIcon(R.drawable.ic_notification_default);
                            break;
                        }
                    }

                    Bitmap largeIconBitmap = null;
                    // Only the one recognised name yields a bitmap; anything else leaves it null
                    // and no large icon is shown.
                    switch (largeIcon != null ? largeIcon : "") {
                        case "ic_large_notification_lucky_money": {
                            largeIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_large_icon_lucky_money);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    notification.setLargeIcon(largeIconBitmap);

                    // Load the image as a bitmap; the target posts the notification
                    Glide.with(getApplicationContext()).asBitmap().load(image).into(new NotificationImageTarget(this, notification, notificationManagerCompat));
                }
            }
        }
        return true;
    }

    @Override
    public void onNewToken(String token) {
        // A new request queue is created for each token.
        RequestQueue webService = Volley.newRequestQueue(this);
        // The app name comes from preferences and may be null; the response and error listeners
        // discard the outcome.
        webService.add(new RegistrationRequest(this, token, Request.Method.POST, prefs.getString("appName", null), null, NotifyResponseIgnorer.INSTANCE, NotifyErrorIgnorer.INSTANCE));
    }

    /**
     * A missing code becomes "EMPTY", giving the channel id "Notification ID EMPTY".
     */
    public final String getCompanyCode() {
        String companyCode = prefs.getString("companyCode", null);
        return (companyCode == null) ? "EMPTY" : companyCode;
    }

    /**
     * A missing id becomes an empty string, which is what the tap intent then carries.
     */
    public final String getUniqueId() {
        String uniqueID = prefs.getString("uniqueID", null);
        return (uniqueID == null) ? "" : uniqueID;
    }

    @Override
    public void onCreate() {
        // Must run before any other method here touches prefs.
        prefs = getSharedPreferences("com.spinner.timer", Context.MODE_PRIVATE);
        // For example, the company code "X1" gives the channel id "Notification ID X1".
        notificationChannelId = "Notification ID " + getCompanyCode();
    }
}
