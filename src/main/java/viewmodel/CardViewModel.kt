/*
 * Each bind replaces imageUrlLive with the given item's path, so one instance can be rebound to
 * another slide.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import solmenia.app.tvremote.model.MediaItem

/** A slideshow page: the address of its photo (recycler_item_slide loads it). */
class CardViewModel {
    @JvmField
    val imageUrlLive = MutableLiveData<String>()

    fun bind(media: MediaItem) {
        imageUrlLive.value = media.path
    }
}
