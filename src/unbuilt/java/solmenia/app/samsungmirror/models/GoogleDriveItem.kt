/*
 * Holds one drive file's id, name and MIME type, plus an optional thumbnail link and extension.
 */
package solmenia.app.samsungmirror.models

data class GoogleDriveItem(
    val id: String,
    val name: String,
    val thumbnailLink: String?,
    val mimeType: String,
    val fileExtension: String?,
)
