/*
 * Wraps a single thumbnail link string.
 */
package solmenia.app.tvremote.model

data class GGThumbnailItem(
    val thumbnailLink: String
)
