package solmenia.app.tvremote.model

import com.google.api.services.drive.model.Permission

/**
 * thumbnailLink, fileExtension and permissions may be null, so callers must handle either being absent.
 */
data class GoogleDriveItem(
    val id: String,
    val name: String,
    val thumbnailLink: String?,
    val mimeType: String,
    val fileExtension: String?,
    val permissions: List<Permission>?
)
