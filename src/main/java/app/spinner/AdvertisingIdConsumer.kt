package app.spinner

import android.net.Uri
import io.reactivex.functions.Consumer

/**
 * Builds the url to open from the target's url, the deep link's host, the advertising id (left out
 * when null) and the device data of the launch, stores it under "url" for later launches and posts
 * it to urlLiveData, which the splash screen opens.
 */
class AdvertisingIdConsumer(
    private val viewModel: SplashViewModel,
    private val host: String,
    private val url: String
) : Consumer<String?> {
    override fun accept(advertisingId: String?) {
        val builder = Uri.parse(url).buildUpon().appendQueryParameter("host", host)
        if (advertisingId != null) builder.appendQueryParameter("advertisingId", advertisingId)
        val link = builder
            .appendQueryParameter("uniqueID", viewModel.prefs.getString("uniqueID", null))
            .appendQueryParameter("screenSize", viewModel.screenSize)
            .appendQueryParameter("screenRes", viewModel.screenRes)
            .build().toString()
        viewModel.prefs.edit().putString("url", link).apply()
        viewModel.urlLiveData.postValue(link)
    }
}
