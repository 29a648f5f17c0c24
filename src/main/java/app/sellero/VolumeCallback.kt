/*
 * Mirrors the volume the device reports through VolumeControl into viewModel.volume as a whole
 * number.
 */
package app.sellero

import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.command.ServiceCommandError
import kotlin.math.roundToInt

class VolumeCallback(val viewModel: SelleRoViewModel) : VolumeControl.VolumeListener {
    /**
     * Errors are ignored, so the bar keeps its last volume.
     */
    override fun onError(error: ServiceCommandError) {}

    override fun onSuccess(volume: Float) {
        // The device gives 0..1, the bar 0..100; while the user drags the bar, the drag wins.
        if (!viewModel.volumeTracking) {
            // For example, 0.5 gives 50 and 0.004 gives 0. A report that arrives during a drag is
            // dropped, not deferred.
            viewModel.volume.value = (volume * 100).roundToInt()
        }
    }
}
