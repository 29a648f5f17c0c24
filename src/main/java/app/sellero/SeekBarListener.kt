/*
 * Routes seek bar touch events for the player screen. In both modes target must be a
 * SelleRoFragment, since touch start and stop cast it to reach the shared view model.
 */
package app.sellero

import android.widget.SeekBar

import com.connectsdk.service.capability.VolumeControl

import solmenia.app.tvremote.ui.fragment.sellero.SelleRoFragment

import tvcast.AppState

// Mode 0 drives the playback position bar, mode 1 the volume bar.
class SeekBarListener(val target: Any, val mode: Int) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {}
            1 -> {
                if (fromUser) {
                    // Only user drags send a volume, so setting the bar from code does not echo
                    // back to the device; progress 75 becomes volume 0.75.
                    val volume = progress / 100.0f
                    val capability = AppState.connectedDevice?.getCapability(VolumeControl::class.java)
                    capability?.setVolume(volume, null)
                }
            }
            else -> {}
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            // Position polling stops for the length of the drag.
            0 -> (target as SelleRoFragment).viewModel.stopProgressUpdates()
            1 -> (target as SelleRoFragment).viewModel.volumeTracking = true
            else -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            // The released bar value becomes the seek target, in the same units as position and
            // duration.
            0 -> (target as SelleRoFragment).viewModel.seekTo(seekBar!!.progress.toLong())
            1 -> (target as SelleRoFragment).viewModel.volumeTracking = false
            else -> {}
        }
    }
}
