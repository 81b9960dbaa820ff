package app.spinner

import io.reactivex.functions.Consumer

/** When the advertising id can't be read, the same url is built and opened without it. */
class RetryOnErrorConsumer(viewModel: SplashViewModel, host: String, url: String) : Consumer<Throwable> {
    private val consumer = AdvertisingIdConsumer(viewModel, host, url)

    override fun accept(error: Throwable) = consumer.accept(null)
}
