/*
 * Shows a full-screen, swipeable pager of media items taken from the main screen's list, starting
 * at the position passed in the intent, and casts whichever item becomes current. onCreate binds
 * the layout to a SlidePhotoViewModel that holds the list and position. Page changes write the
 * position back to the view model and then cast its current item. LiveData from the view model
 * toggles the top shadow and refreshes the adapter, while the application's billing lifecycle
 * hides the ad container once subscribed. The close menu item clears the shared cast state in
 * CastManager before leaving.
 */
package solmenia.app.samsungmirror.ui.activities

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import solmenia.app.samsungmirror.application.RemoteApplication
import solmenia.app.samsungmirror.billing.BillingClientLifecycle
import solmenia.app.samsungmirror.models.MediaItem

import mirror.app.core.adapters.MediaAdapter
import mirror.app.core.databinding.ActivitySlidePhotoBinding
import mirror.app.core.managers.AdManager
import mirror.app.core.managers.CastManager
import mirror.app.core.ui.activities.BaseActivity
import mirror.app.core.viewmodels.SlidePhotoViewModel

import samsung.tv.remote.mirror.R

import java.util.ArrayList

class FensaTixActivity : BaseActivity() {
    private lateinit var binding: ActivitySlidePhotoBinding
    /**
     * Created on first use with a plain factory, so the view model has no constructor arguments.
     */
    val viewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SlidePhotoViewModel::class.java)
    }
    private lateinit var billingClientLifecycle: BillingClientLifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_slide_photo)
        adContainer = binding.adContainer

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Must run before the subscribed observer below, because reading the lateinit field before
        // assignment throws.
        initBillingLifecycle()
        // Works on a clone of the shared list, not the list object itself.
        val list = MainActivity.mediaItems.clone() as ArrayList<MediaItem>
        // A missing extra or missing intent extras falls back to position 0.
        this.viewModel.setListMediaItem(list, intent?.extras?.getInt("position") ?: 0)
        supportActionBar?.o(true)
        supportActionBar?.n(true)
        // The shadow behind the toolbar is as tall as the action bar
        val attributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionBarHeight = attributes.getDimension(0, 0f)
        attributes.recycle()
        // Changing layoutParams alone does not re-measure the view, so requestLayout follows.
        binding.topShadow.layoutParams.height = actionBarHeight.toInt()
        runOnUiThread {
            binding.topShadow.requestLayout()
        }
        val photoAdapter = MediaAdapter(viewModel.mediaList)
        binding.viewPager.adapter = photoAdapter
        binding.viewPager.offscreenPageLimit = 3
        // Jumps without animation; the item shown first is cast explicitly near the end of
        // onCreate.
        binding.viewPager.setCurrentItem(viewModel.position, false)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The position is stored before currentItem() is read, so the cast matches the
                // page just selected.
                viewModel.position = position
                val mediaItem = viewModel.currentItem()
                if (mediaItem != null) {
                    CastManager.castMedia(mediaItem)
                }
            }
        })
        binding.nextBtn.setOnClickListener {
            // ViewPager2 clamps the target to the adapter range, so Next on the last page or Prev
            // on page 0 (asking for -1) stays put.
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        }
        binding.prevBtn.setOnClickListener {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
        }
        binding.closeBtn.setOnClickListener {
            onBackPressed()
        }
        // Swallows touches so they don't reach the views below
        binding.photoFackBg.setOnTouchListener { _, _ ->
            true
        }
        viewModel.controlsVisible.observe(this, Observer<Boolean> { visible ->
            binding.topShadow.visibility = if (visible == true) View.VISIBLE else View.GONE
        })
        viewModel.mediaUpdated.observe(this, Observer {
            binding.viewPager.adapter?.notifyDataSetChanged()
        })

        billingClientLifecycle.subscribed.observe(this, Observer<Boolean> { subscribed ->
            if (subscribed == true) {
                binding.adContainer.visibility = View.GONE
            }
        })

        val mediaItem = viewModel.currentItem()
        if (mediaItem != null) {
            CastManager.castMedia(mediaItem)
        }
        showInterstitialAd()
        AdManager.instance?.showAd(this, false, null)
    }

    private fun initBillingLifecycle() {
        billingClientLifecycle = (application as RemoteApplication).billingClientLifecycle
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home leaves without touching the cast session, unlike menu_close.
            android.R.id.home -> super.onBackPressed()
            R.id.menu_close -> {
                // Ends the cast session before leaving
                CastManager.onStop?.invoke()
                val server = CastManager.server
                if (server != null) {
                    server.i()
                    CastManager.server = null
                }
                CastManager.launchSession?.close(null)
                CastManager.launchSession = null
                CastManager.mediaControl = null
                super.onBackPressed()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items report true; anything else is left to the superclass.
        return true
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.l(ColorDrawable(Color.TRANSPARENT))
        // statusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.window.statusBarColor = Color.TRANSPARENT
        }
        // Marks the app as in the foreground each time this screen resumes.
        RemoteApplication.instance.inBackground = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.view_pager, menu)
        return true
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
