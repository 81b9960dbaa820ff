/*
 * On launch, this activity picks the DeepLinkTarget whose scheme string equals the manifest's
 * ApplicationId meta-data, stores a hashed device id and screen metrics in the view model, then
 * waits for a deferred app link to decide where to go. If the link has a host, an advertising-id
 * task runs on an IO thread and its consumers receive the host and target URL; the view model's
 * urlLiveData is observed and fed into openUrl. Without a host, a URL saved earlier under "url" is
 * opened instead. openUrl starts WebViewActivity for a non-empty URL, else the target's own
 * activity class.
 */
package com.common.webview.splash

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.DeepLinkTarget
import app.spinner.AdvertisingIdConsumer
import app.spinner.AdvertisingIdTask
import app.spinner.NotificationIdRequest
import app.spinner.RetryOnErrorConsumer
import app.spinner.SplashErrorIgnorer
import app.spinner.SplashResponseIgnorer
import app.spinner.SplashViewModel
import com.common.webview.web.WebViewActivity
import com.facebook.FacebookSdk
import com.facebook.applinks.AppLinkData
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.pow
import kotlin.math.sqrt

class SplashActivity : AppCompatActivity() {

    val viewModel: SplashViewModel by viewModels()

    lateinit var prefs: SharedPreferences
    lateinit var currentApp: DeepLinkTarget
    lateinit var notificationClickUrl: String

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned first because the meta-data loop below calls saveAppName, which writes to these
        // prefs.
        prefs = getSharedPreferences("com.spinner.timer", Context.MODE_PRIVATE)

        // Getting application id meta-data from manifest
        try {
            val app = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val appId = app.metaData.getString("com.common.webview.ApplicationId")

            // The first target whose schemeResId string equals the meta-data value wins.
            // currentApp is assigned only here, and the lines below read it, so they rely on one
            // target matching.
            for (value in DeepLinkTarget.values()) {
                if (getString(value.schemeResId) == appId) {
                    currentApp = value
                    saveAppName(value.appUrl)
                    break
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("Splash", "Failed to load meta-data, NameNotFound: " + e.message)
        } catch (e: NullPointerException) {
            Log.e("Splash", "Failed to load meta-data, NullPointer: " + e.message)
        }

        // ViewModel
        saveUniqueID()
        displayMetrics()

        window.setBackgroundDrawableResource(currentApp.imageResId)
        // Must be set before the onNewIntent call below, which passes this URL into the
        // notification request.
        notificationClickUrl = currentApp.notificationUrl
        // Replays the launching intent, so a notification tap that started the activity is
        // reported the same way as one delivered later.
        onNewIntent(intent)

        // Get Deeplink
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        fetchDeepLink()
        viewModel.urlLiveData.observe(this) { url ->
            openUrl(url)
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        val extras = intent!!.extras
        if (extras != null) {
            // Reports only when the extras hold a "uniqueID" key and a non-null "notificationID".
            // The response and error listeners passed in are the ignorer objects.
            if (extras.containsKey("uniqueID") && extras["notificationID"] != null) {
                val pushId = extras["notificationID"]
                Volley.newRequestQueue(viewModel.context).add(
                    NotificationIdRequest(
                        viewModel,
                        pushId.toString(),
                        notificationClickUrl,
                        Request.Method.POST,
                        notificationClickUrl,
                        null,
                        SplashResponseIgnorer,
                        SplashErrorIgnorer
                    )
                )
            }
        }
    }

    /**
     * Builds a device id from build properties, android id and MAC address,
     * hashes it with MD5 and stores it in the view model's preferences
     */
    private fun saveUniqueID() {
        val context = viewModel.context
        // "17" followed by one digit per build field, the last digit of its length. For example, a
        // BRAND of "google" (6) adds "6" and a 12-character MODEL adds "2", giving 15 characters
        // in all.
        val deviceInfo = "17" +
                Build.BOARD.length % 10 +
                Build.BRAND.length % 10 +
                Build.CPU_ABI.length % 10 +
                Build.DEVICE.length % 10 +
                Build.DISPLAY.length % 10 +
                Build.HOST.length % 10 +
                Build.ID.length % 10 +
                Build.MANUFACTURER.length % 10 +
                Build.MODEL.length % 10 +
                Build.PRODUCT.length % 10 +
                Build.TAGS.length % 10 +
                Build.TYPE.length % 10 +
                Build.USER.length % 10
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val connectionInfo: WifiInfo = wifiManager.connectionInfo
        // Kotlin string concatenation turns a null android id or MAC address into the text "null"
        // rather than failing.
        val bytes = (deviceInfo + androidId + connectionInfo.macAddress).toByteArray()

        val md: MessageDigest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalArgumentException(e)
        }
        val digest = md.digest(bytes)
        val sb = StringBuilder()
        for (b in digest) {
            // Formatter treats a negative Byte as unsigned here, so each byte gives exactly two
            // lowercase hex digits, 32 characters for MD5.
            sb.append(String.format("%02x", b))
        }

        val editor: SharedPreferences.Editor = viewModel.prefs.edit()
        editor.putString("uniqueID", sb.toString())
        editor.apply()
    }

    /**
     * Deep link implementation
     */
    private fun fetchDeepLink() {
        fun onSuccess(appLinkData: AppLinkData?) {
            Log.wtf("Splash", "Callback appLinkData: $appLinkData")
            // Only the host of the target URI is used; a null link, URI or host all take the else
            // branch.
            val host = appLinkData?.targetUri?.host

            // Check Deep link
            if (host != null) {
                val url = currentApp.appUrl
                Observable.fromCallable(AdvertisingIdTask(viewModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.newThread())
                    .subscribe(
                        AdvertisingIdConsumer(viewModel, host, url),
                        RetryOnErrorConsumer(viewModel, host, url)
                    )
            } else {
                // Check previous url
                with(prefs.getString("url", null)) {
                    // An empty string is passed when nothing is saved, which makes openUrl launch
                    // the target's activity class instead of the web view.
                    openUrl(if (!isNullOrEmpty()) this else "")
                }
            }
        }

        AppLinkData.fetchDeferredAppLinkData(this) { appLinkData -> onSuccess(appLinkData) }
    }

    /**
     * Display metric
     */
    private fun displayMetrics() {
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        viewModel.screenSize = dm.widthPixels.toString() + "_" + dm.heightPixels
        // Width and height are converted to inches before Pythagoras. Example: 1080 px and 2340 px
        // at 420 dpi give 2.571² + 5.571² ≈ 37.65, whose square root is about 6.14. The default
        // locale's decimal separator is used.
        val x = (dm.widthPixels / dm.xdpi).toDouble().pow(2.0).toFloat()
        val y = (dm.heightPixels / dm.ydpi).toDouble().pow(2.0).toFloat()
        viewModel.screenRes = String.format("%.2f", sqrt((x + y).toDouble()).toFloat())
    }

    fun openUrl(url: String?) {
        Log.wtf("Splash", "Url: $url")

        // Skipping when finishing avoids starting a second destination if this runs after the
        // activity is already closing.
        if (!isFinishing) {

            val intent = if (!url.isNullOrEmpty()) {
                Intent(this, WebViewActivity::class.java).apply {
                    val bundle = Bundle()
                    bundle.putString("com.common.webview.web.url", url)
                    putExtras(bundle)
                }
            } else {
                val clazz = Class.forName(currentApp.activityClass)
                Intent(this, clazz)
            }

            //Reset task
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            startActivity(intent)
        }
    }

    /**
     * The value stored under "appName" is the matched target's appUrl, not a display name.
     */
    fun saveAppName(appName: String) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putString("appName", appName)
        editor.apply()
    }

    companion object {
        const val startIndex = 0
    }

}
