/*
 * A full-screen pager that steps through the media list and has play, previous and next controls,
 * plus a cover image sized to the action bar. onCreate copies MainActivity.mediaList and the
 * "position" extra into the view model before building the adapter, because the adapter and the
 * initial page read those values. It then registers the view-model and subscription observers and
 * calls loadCurrentItem last. The options menu either resets AppState and leaves, or simply goes
 * back.
 */
package solmenia.app.tvremote.ui.activity.fensatix

import app.callbacks.BaseActivity
import app.callbacks.ObserverWrapper
import app.callbacks.ScreenLambda

import fensatix.PageChangeListener
import fensatix.PhotoTouchListener
import fensatix.FensaTixCallback
import fensatix.FensaTixClickListener
import fensatix.FensaTixViewModel
import fensatix.MediaAdapter

import androidx.databinding.DataBindingUtil

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.activity.MainActivity

import billing.BillingManager

import app.ui.binding.MediaPlayerBinding

import tvcast.AppState

import app.ads.InterstitialAdManager

class FensaTixActivity : BaseActivity() {
    lateinit var binding: MediaPlayerBinding
    /**
     * Built lazily; its first access is the setViewModel call in onCreate.
     */
    val viewModel: FensaTixViewModel by lazy { ScreenLambda(this, 4)() as FensaTixViewModel }
    lateinit var billingClientLifecycle: BillingManager

    companion object {
        const val defaultPosition = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = 0x500
        binding = DataBindingUtil.setContentView(this, 2131427358)
        bottomLayout = binding.controlsLayout
        // Attach the view model to the layout and schedule a rebind
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this

        val app = application as RemoteApplication
        // Taken from the application object, so its subscribedState is the same instance other
        // screens observe.
        billingClientLifecycle = app.getLifecycleObserver()

        // ArrayList.clone is shallow, so later edits to MainActivity.mediaList do not change this
        // pager, but the MediaItem objects are shared.
        val mediaList = MainActivity.mediaList.clone() as ArrayList<MediaItem>
        // Both a missing key (getInt returns 0) and a null intent or extras (elvis) give 0, so
        // position is 0 in either case.
        var position = intent?.extras?.getInt("position") ?: defaultPosition
        viewModel.apply {
            this.mediaList = mediaList
            this.currentIndex = position
        }
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Gives the cover image the theme's actionBarSize height; getDimension falls back to 0
        // when the attribute is absent, and the TypedArray must be recycled after reading.
        run {
            val lp = binding.coverImage.layoutParams
            val array = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            val actionBarHeight = array.getDimension(0, 0.0f)
            array.recycle()
            lp.height = actionBarHeight.toInt()
        }
        // Lays the view out again so the changed height takes effect.
        runOnUiThread { binding.coverImage.requestLayout() }
        binding.pager.adapter = MediaAdapter(viewModel.mediaList)
        // Keeps three pages on each side of the current one alive for smoother swiping.
        binding.pager.offscreenPageLimit = 3
        // Passing false jumps straight to the start page without a scroll animation.
        binding.pager.setCurrentItem(viewModel.currentIndex, false)
        binding.pager.registerOnPageChangeCallback(PageChangeListener(this, 0))
        binding.playButton.setOnClickListener(FensaTixClickListener(this, 0))
        binding.previousButton.setOnClickListener(FensaTixClickListener(this, 2))
        binding.nextButton.setOnClickListener(FensaTixClickListener(this, 1))
        binding.seekBar.setOnTouchListener(PhotoTouchListener())

        // Observers tied to the activity are removed automatically when it is destroyed.
        viewModel.autoPlayLive.observe(this, ObserverWrapper(4, FensaTixCallback(this, 1)))
        viewModel.controlsVisibleLive.observe(this, ObserverWrapper(4, FensaTixCallback(this, 2)))
        billingClientLifecycle.subscribedState.observe(this, ObserverWrapper(4, FensaTixCallback(this, 0)))

        viewModel.loadCurrentItem()
        val interstitialAdManager = InterstitialAdManager.instance
        // When no ad manager instance exists, no interstitial is shown.
        interstitialAdManager?.showInterstitial(this, false, null)
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.statusBarColor = Color.TRANSPARENT
        refreshSystemUi()
        // Runs on every resume, so the flag is cleared again whenever this screen comes back to
        // the front.
        RemoteApplication.instance.skipNextAd = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131558405, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.resetBut -> {
                AppState.reset()
                // Resets AppState first and only then leaves, so the previous screen resumes with
                // the cleared state.
                super.onBackPressed()
                true
            }
            // The Up arrow enabled in onCreate behaves like Back here.
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
