/*
 * Dispatches taps on the mirror screen's buttons, and the option set at construction picks the
 * action. Options 0 and 1 close the PIN dialog and send SELECT or HOME to the TV, 2 starts screen
 * mirroring, 3 opens a tutorial video for the current cast mode, and any other value starts a QR
 * scan. The with block gives each branch the fragment's dialog, launcher and helpers. Every branch
 * except 2 logs a named event with an empty bundle.
 */
package app.mirror.listeners

import android.os.Bundle
import android.view.View
import app.remote.RemoteController
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.mirror.ScreenMirrorFragment
import com.journeyapps.barcodescanner.ScanOptions
import java.util.Arrays
import model.CastMode
import app.model.RemoteKey
import tvcast.AppState
import com.bumptech.glide.d_2

class MirrorClickListener(
    private val fragment: ScreenMirrorFragment,
    private val option: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        with(fragment) {
            when (option) {
                /**
                 * Note: This onclick is specifically for OK button on PIN dialog for Roku
                 */
                0 -> {
                    dialog?.dismiss()
                    RemoteController.sendKey(RemoteKey.SELECT)

                    // The code then posted a DelayedRunnable(fragment, 1) 50 ms later: a class that is missing and
                    // whose work is unknown; nothing follows here.
                    val bundle = Bundle()
                    // The let caps the name at 40 characters. This name is 26 long, so minOf picks
                    // 26 and the name passes unchanged.
                    val eventName = "zz_tap_ok_pin_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }

                /**
                 * Note: This onclick is specifically for CANCEL button on PIN dialog for Roku
                 */
                1 -> {
                    // This branch calls cancel rather than dismiss, so a cancel listener on the
                    // dialog, if set, runs as well.
                    dialog?.cancel()
                    RemoteController.sendKey(RemoteKey.HOME)

                    val bundle = Bundle()
                    val eventName = "zz_tap_cancel_pin_roku_channel".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)
                }

                2 -> {
                    startScreenMirroring()
                }

                // The branch runs only while the fragment has an activity that is not finishing.
                // The null check comes first, so requireActivity cannot throw.
                3 -> {
                    // Open the tutorial video for the current mode
                    if (activity != null && !requireActivity().isFinishing) {
                        // Only MIRACAST and WEB have a video. Any other mode reaches the else
                        // branch, whose return leaves onClick with nothing opened or logged.
                        val link = when (AppState.mode) {
                            CastMode.MIRACAST -> {
                                val bundle = Bundle()
                                val eventName = "zz_tap_tutorial_miracast".let { it.substring(0, minOf(40, it.length)) }
                                d_2.C().a.logEvent(eventName, bundle)
                                "https://www.youtube.com/watch?v=3HOuRqnoNPU"
                            }
                            CastMode.WEB -> {
                                val bundle = Bundle()
                                val eventName = "zz_tap_tutorial_web_mirror".let { it.substring(0, minOf(40, it.length)) }
                                d_2.C().a.logEvent(eventName, bundle)
                                "http://www.youtube.com/watch?v=03cCryE2JLE"
                            }
                            else -> return
                        }
                        openInChrome(link)
                    }
                }

                else -> {
                    val bundle = Bundle()
                    val eventName = "zz_tap_scan_qr_code".let { it.substring(0, minOf(40, it.length)) }
                    d_2.C().a.logEvent(eventName, bundle)

                    // The options limit the scanner to QR codes, set the prompt, use camera id 0,
                    // turn the beep off and ask for the barcode image. The scanned result goes to
                    // the callback registered for activityLauncher.
                    val scanOptions = ScanOptions()
                    scanOptions.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"))
                    scanOptions.addExtra("PROMPT_MESSAGE", "Scan a qrcode")
                    scanOptions.addExtra("SCAN_CAMERA_ID", 0)
                    scanOptions.addExtra("BEEP_ENABLED", false)
                    scanOptions.addExtra("BARCODE_IMAGE_ENABLED", true)
                    activityLauncher.launch(scanOptions)
                }
            }
        }
    }
}
