/*
 * Secondary screens extend this to get a banner loaded after onCreate and to have the system bars
 * restored when they come back.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ads.InterstitialAdManager
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Base of the app's secondary screens: bottomLayout is the screen's bottom bar (the banner's place), and the
 * system bars are shown again each time the screen comes back.
 */
open class BaseActivity : AppCompatActivity() {
    var bottomLayout: View? = null

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The screen has set its bottom bar in onCreate: a banner goes there for an unpaid user.
        InterstitialAdManager.instance?.loadBanner(this)
    }

    fun onResumeScreen() {
        refreshSystemUi()
    }

    fun refreshSystemUi() {
        // Shows both the status and navigation bars if the screen or a full-screen view hid them;
        // bars already shown stay as they are.
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
