/*
 * Reacts to the mirror-source radio buttons by writing the chosen cast mode into the shared
 * AppState, setting the visibility of the right panel, container and title for that mode, and
 * logging a switch event. After the branch it always refreshes the description. When attached to
 * an activity, it also asks the interstitial manager to show an ad if one is due, even for an
 * unrecognised id that leaves the mode unchanged.
 */
package app.mirror.listeners

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.ads.InterstitialAdManager
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import model.CastMode
import app.tvremote.samsung.SamsungRemoteSession
import tvcast.AppState
import com.bumptech.glide.d_2

class MirrorSourceChangeListener(
    private val fragment: ScreenMirrorFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        with(fragment) {
            when (checkedId) {
                R.id.direct_option -> {

                    // Change to DIRECT mode
                    AppState.mode = CastMode.DIRECT

                    // The title text appears only when no remote session is connected and AppState
                    // reports availability. Both paths hide the right panel and the container.
                    if (SamsungRemoteSession.connected || !AppState.isAvailable()) {
                        binding.rightPanel.visibility = View.GONE
                        binding.linearContainer.visibility = View.GONE
                        binding.titleText.visibility = View.GONE
                    } else {
                        binding.rightPanel.visibility = View.GONE
                        binding.linearContainer.visibility = View.GONE
                        binding.titleText.visibility = View.VISIBLE
                    }

                    val bundle = Bundle()
                    val eventName = "zz_switch_direct_mirror".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
                R.id.miracast_option -> {

                    // Change to MIRACAST mode
                    AppState.mode = CastMode.MIRACAST

                    // MIRACAST and WEB share one layout: the right panel is shown and the
                    // container and title are hidden. The two branches differ only in the mode and
                    // the event name.
                    binding.rightPanel.visibility = View.VISIBLE
                    binding.linearContainer.visibility = View.GONE
                    binding.titleText.visibility = View.GONE

                    val bundle = Bundle()
                    val eventName = "zz_switch_miracast".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
                R.id.web_option -> {

                    // Change to WEB mode
                    AppState.mode = CastMode.WEB

                    binding.rightPanel.visibility = View.VISIBLE
                    binding.linearContainer.visibility = View.GONE
                    binding.titleText.visibility = View.GONE

                    val bundle = Bundle()
                    val eventName = "zz_switch_web_mirror".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }
            }
            // Update description again
            updateDescription()

            // requireActivity throws when the fragment is detached, so this null check guards it.
            // A null manager instance skips the ad.
            if (activity != null) {
                // Show an interstitial when the mirror option changes
                InterstitialAdManager.instance?.showIfDue(requireActivity(), null)
            }
        }
    }
}
