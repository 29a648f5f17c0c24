// Stands in for the phone's screen capture (a MediaProjection made from the capture leave's data, drawing into an
// ImageReader through a VirtualDisplay): Robolectric captures nothing. Its frames are the display's size, ten a second,
// each filled with the next of three colours.
package standin

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * `data` is never read, so any Intent starts frames with no user consent, unlike a real
 * MediaProjection.
 */
class ScreenCapture(context: Context, data: Intent) {
    private val metrics = context.resources.displayMetrics

    val frames: Flow<Bitmap> = flow {
        var count = 0
        while (true) {
            val frame = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
            frame.eraseColor(COLORS[count++ % COLORS.size])
            emit(frame)
            delay(100)
        }
    }

    private companion object {
        val COLORS = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)
    }
}
