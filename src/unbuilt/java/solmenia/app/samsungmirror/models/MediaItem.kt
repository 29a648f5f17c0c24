package solmenia.app.samsungmirror.models

import i.b.a.e.b_2

/**
 * Not a data class, so two instances with equal fields are unequal unless a subclass overrides
 * equals.
 */
open class MediaItem(
    open val name: String?,
    open val path: String,
    open val thumbnailPath: String?,
    open val itemType: b_2
) {

    fun isVideo(): Boolean = itemType == b_2.VIDEO

    fun isPhoto(): Boolean = itemType == b_2.IMAGE

    fun isAudio(): Boolean = itemType == b_2.AUDIO

}
