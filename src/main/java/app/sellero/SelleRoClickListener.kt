/*
 * Handles the player screen's transport buttons. Play/pause acts through the shared media control
 * according to the last reported play state. The ten-second skips seek relative to the last known
 * position, then show an interstitial ad and log an analytics event.
 */
package app.sellero

import android.os.Bundle
import android.view.View

import com.connectsdk.service.capability.MediaControl.PlayStateStatus

import solmenia.app.tvremote.ui.fragment.sellero.SelleRoFragment

import tvcast.AppState

import app.ads.InterstitialAdManager

import solmenia.app.tvremote.application.RemoteApplication
import com.bumptech.glide.d_2

// Mode 0 toggles play/pause, mode 1 skips forward ten seconds, any other mode skips back ten seconds.
class SelleRoClickListener(val fragment: SelleRoFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val state = fragment.viewModel.playStateView.value

                // Any other state, such as Buffering or Finished, makes the button do nothing.
                when {
                    state === PlayStateStatus.Playing -> {
                        AppState.mediaControl?.pause(null)
                    }
                    state === PlayStateStatus.Paused -> {
                        AppState.mediaControl?.play(null)
                    }
                }
            }
            1 -> {
                // A null position counts as 0, so skipping back from an unknown position seeks to
                // -10000.
                val value = fragment.viewModel.positionView.value
                val current = value ?: 0L
                // Polling stops before the seek, so a late poll result cannot overwrite the target
                // position that seekTo writes.
                fragment.viewModel.stopProgressUpdates()
                fragment.viewModel.seekTo(current + 10000L)
                // The ad manager instance must already exist; a null instance throws here, after
                // the seek has already been sent.
                val adManager = InterstitialAdManager.instance!!
                val activity = fragment.requireActivity()
                adManager.show(activity, null)
                val bundle = Bundle()
                // take(40) keeps at most 40 characters; this name is shorter, so it passes through
                // unchanged.
                val event = "zz_video_forward_ten".take(40)
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
            else -> {
                val value = fragment.viewModel.positionView.value
                val current = value ?: 0L
                fragment.viewModel.stopProgressUpdates()
                fragment.viewModel.seekTo(current - 10000L)
                val adManager = InterstitialAdManager.instance!!
                val activity = fragment.requireActivity()
                adManager.show(activity, null)
                val bundle = Bundle()
                val event = "zz_video_replay_ten".take(40)
                d_2.C().firebaseAnalytics.logEvent(event, bundle)
            }
        }
    }
}
