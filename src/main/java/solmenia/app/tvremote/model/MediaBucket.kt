/*
 * A group of media of one MediaType, with a cover, count and nullable name.
 */
package solmenia.app.tvremote.model

import media.MediaType

data class MediaBucket(
    val id: String,
    val name: String?,
    val coverImagePath: String,
    val mediaCount: Int,
    val itemType: MediaType
)
