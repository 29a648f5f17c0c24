/*
 * One page of GGPhotoItem entries; nextPageToken is nullable, so callers must handle a page
 * without one.
 */
package solmenia.app.tvremote.model

data class GGPhotoList(
    val mediaItems: List<GGPhotoItem>,
    val nextPageToken: String?,
)
