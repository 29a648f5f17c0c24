/*
 * Filled by bind from a MediaDevice. The image prefers the thumbnail path and falls back to the
 * file path when there is none.
 */
package cards

import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.MediaDevice

/** One cell of the gallery grid (CardItemBinding2): the picture and, for a video, the video badge. */
class CardViewModel {
    @JvmField val iconUrl = MutableLiveData<String>()
    @JvmField val badgeVisible = MutableLiveData<Boolean>()

    fun bind(device: MediaDevice) {
        iconUrl.value = device.thumbnailPath ?: device.path
        badgeVisible.value = device.isVideo()
    }
}
