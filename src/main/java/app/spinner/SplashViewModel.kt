package app.spinner

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * What the splash screen records on launch, and the url that it opens once the deep link is resolved.
 */
class SplashViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context = application
    val prefs: SharedPreferences = application.getSharedPreferences("com.spinner.timer", Context.MODE_PRIVATE)
    var screenSize = ""
    var screenRes = ""
    val urlLiveData = MutableLiveData<String>()
}
