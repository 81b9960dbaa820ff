package app.spinner

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Callable

/** Reads the device's advertising id; it blocks, so it runs off the main thread. */
class AdvertisingIdTask(private val viewModel: SplashViewModel) : Callable<String> {
    override fun call(): String = AdvertisingIdClient.getAdvertisingIdInfo(viewModel.context).id
}
