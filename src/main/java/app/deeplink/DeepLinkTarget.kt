package app.deeplink

import com.luckymoney.game.R

/**
 * The apps that the splash screen can open, found by the manifest's
 * com.common.webview.ApplicationId, which equals a target's scheme string.
 * The backend behind appUrl and notificationUrl is not part of this code: both point at this machine.
 */
enum class DeepLinkTarget(
    val schemeResId: Int,
    val appUrl: String,
    val imageResId: Int,
    val notificationUrl: String,
    val activityClass: String
) {
    LUCKY_MONEY(
        R.string.scheme_lucky_money,
        "http://localhost:18765/app",
        R.drawable.splash_lucky_money,
        "http://localhost:18765/notification",
        "com.luckymoney.game.GameActivity"
    )
}
