package app.notify

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.common.webview.services.NotificationService
import java.util.concurrent.atomic.AtomicInteger

/**
 * Glide target for a push message's image: the notification is posted with the image as its big
 * picture once it is loaded, and without it when the message has none or it fails to load.
 */
class NotificationImageTarget(
    service: NotificationService,
    private val builder: NotificationCompat.Builder,
    private val notificationManagerCompat: NotificationManagerCompat
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The picture takes the big text's place, so the body stays as its summary.
        val body = builder.build().extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)
        builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource).setSummaryText(body))
        post()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = post()

    override fun onLoadCleared(placeholder: Drawable?) {}

    private fun post() = notificationManagerCompat.notify(nextId.incrementAndGet(), builder.build())

    companion object {
        /** Each message gets a notification id of its own, also across restarts. */
        private val nextId = AtomicInteger(System.currentTimeMillis().toInt())
    }
}
