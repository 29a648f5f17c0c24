/*
 * A MediaItem with optional duration and video size text; the overridden fields are also passed to
 * the MediaItem constructor.
 */
package solmenia.app.tvremote.model

import media.MediaType

data class MediaDevice(
    override val name: String?,
    override val path: String,
    override val thumbnailPath: String?,
    val duration:String?,
    val videoSize:String?,
    override val itemType: MediaType
): MediaItem(name, path, thumbnailPath, itemType)
