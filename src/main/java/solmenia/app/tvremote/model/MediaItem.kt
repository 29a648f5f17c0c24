/*
 * Base media entry with open properties that subclasses may override; each check compares itemType
 * against one MediaType value, so at most one returns true.
 */
package solmenia.app.tvremote.model

import media.MediaType

open class MediaItem(
    open val name: String?,
    open val path: String,
    open val thumbnailPath: String?,
    open val itemType: MediaType
) {

    fun isVideo(): Boolean = itemType == MediaType.VIDEO

    fun isPhoto(): Boolean = itemType == MediaType.IMAGE

    fun isAudio(): Boolean = itemType == MediaType.AUDIO

}
