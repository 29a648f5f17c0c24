/*
 * Drives playback controls for the device held in AppState through Connect SDK capabilities.
 * onCreateView binds the layout and hooks click and seek listeners to the buttons and bars. It
 * seeds the volume either from the AppState cache or by asking the device. It then subscribes to
 * volume and play-state changes, queries duration and play state once, starts progress updates and
 * shows an interstitial. The subscriptions are kept in fields and cancelled in onDestroyView,
 * while progress updates stop only in onDestroy. The view model's isPlayStateSubscribed flag
 * tracks whether a play-state subscription is held.
 */
package solmenia.app.tvremote.ui.fragment.sellero

import app.ads.InterstitialAdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.sellero.SelleRoClickListener
import app.sellero.SelleRoViewModel
import app.sellero.SeekBarListener
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceSubscription
import app.ui.binding.PlayerControlsBinding
import tvcast.AppState

class SelleRoFragment : Fragment() {

    /**
     * Outlives each view, which is why stopProgressUpdates is called from onDestroy rather than
     * onDestroyView.
     */
    val viewModel by lazy { SelleRoViewModel() }
    lateinit var binding: PlayerControlsBinding
    /**
     * Stays null when there is no current device or it lacks VolumeControl; it is kept only so
     * onDestroyView can unsubscribe.
     */
    private var volumeSubscription: ServiceSubscription<*>? = null
    private var playStateSubscription: ServiceSubscription<*>? = null

    // region == UI ==

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PlayerControlsBinding.inflate(inflater, container, false).apply {
            viewModel = this@SelleRoFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        binding.playButton.setOnClickListener(SelleRoClickListener(this, 0))
        binding.progressBar.setOnSeekBarChangeListener(SeekBarListener(this, 0))
        binding.volumeBar.setOnSeekBarChangeListener(SeekBarListener(this, 1))
        binding.prevButton.setOnClickListener(SelleRoClickListener(this, 2))
        binding.nextButton.setOnClickListener(SelleRoClickListener(this, 1))

        val controlViewModel = viewModel
        // The device is only asked for the volume when no value is cached yet
        val currentVolume = AppState.currentVolume
        if (currentVolume == null) {
            AppState.currentDevice?.getCapability(VolumeControl::class.java)?.getVolume(controlViewModel.volumeCallback)
        } else {
            controlViewModel.volume.value = currentVolume
        }
        // The subscription is made even when the cache supplied a value, so later volume changes
        // on the device reach the same callback that the one-shot query uses.
        volumeSubscription = AppState.currentDevice?.getCapability(VolumeControl::class.java)?.subscribeVolume(controlViewModel.volumeCallback)
        // One-shot queries, skipped silently when there is no media control.
        AppState.mediaControl?.getDuration(controlViewModel.durationCallback)
        AppState.mediaControl?.getPlayState(controlViewModel.playStateCallback)
        // Copied to a local so the null check applies to the very value that is subscribed on.
        val mediaControl = AppState.mediaControl
        if (mediaControl != null) {
            playStateSubscription = mediaControl.subscribePlayState(controlViewModel.playStateCallback)
            // The flag is set only when a subscription really exists and is cleared together with
            // it in onDestroyView.
            controlViewModel.isPlayStateSubscribed = true
        }
        // Paired with stopProgressUpdates in onDestroy.
        controlViewModel.startProgressUpdates()

        // Does nothing when no InterstitialAdManager instance exists; the completion block is
        // empty.
        InterstitialAdManager.instance
            ?.showInterstitial(requireActivity(), true) {}

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the callbacks registered in onCreateView, so a recreated view does not leave the
        // old ones registered on the device.
        volumeSubscription?.unsubscribe()
        volumeSubscription = null
        if (playStateSubscription != null) {
            playStateSubscription?.unsubscribe()
            playStateSubscription = null
            viewModel.isPlayStateSubscribed = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        viewModel.stopProgressUpdates()
    }

    // endregion
}
