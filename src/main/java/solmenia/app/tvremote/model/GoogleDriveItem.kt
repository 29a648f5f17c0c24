package solmenia.app.tvremote.model

/**
 * thumbnailLink and fileExtension may be null, so callers must handle either being absent.
 */
data class GoogleDriveItem(
    val id: String,
    val name: String,
    val thumbnailLink: String?,
    val mimeType: String,
    val fileExtension: String?
)
