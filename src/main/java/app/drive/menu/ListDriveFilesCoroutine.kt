/*
 * Lists the non-trashed image, video, audio and folder children of one Drive folder. It follows
 * nextPageToken page by page and collects every result into one list. Each execute call is a
 * blocking network request, so loadDriveFilesCoroutine runs this on the IO dispatcher.
 */
package app.drive.menu

import com.google.api.services.drive.Drive
import solmenia.app.tvremote.model.GoogleDriveItem

fun listDriveFilesCoroutine(
    driveService: Drive,
    folderId: String
): ArrayList<GoogleDriveItem> {
    val googleDriveItems = ArrayList<GoogleDriveItem>()
    // Escape the id so it cannot break out of the quoted query literal
    val escapedFolderId = folderId.replace("\\", "\\\\").replace("'", "\\'")
    var pageToken: String? = null // Used for fetching multiple pages of files
    do {
        try {
            // Matching "contains '.folder'" takes in the folder MIME type
            // "application/vnd.google-apps.folder". Only the fields the item constructor needs are
            // requested.
            val result = driveService.files().list()
                .setQ(
                    "'" + escapedFolderId + "' in parents and trashed = false and " +
                            "(mimeType contains 'image/' or mimeType contains 'video/' or mimeType contains 'audio/' or mimeType contains '.folder')"
                )
                .setSpaces("drive")
                .setFields("nextPageToken, files(id, name, thumbnailLink, mimeType, fileExtension, permissions)")
                .setOrderBy("folder,name")
                .setPageToken(pageToken)
                .execute()

            for (file in result.files) {
                val googleDriveItem =
                    GoogleDriveItem(
                        id = file.id,
                        name = file.name,
                        thumbnailLink = file.thumbnailLink,
                        mimeType = file.mimeType,
                        fileExtension = file.fileExtension,
                        permissions = file.permissions
                    )
                googleDriveItems.add(googleDriveItem)
            }
            // A null token on the last page ends the loop.
            pageToken = result.nextPageToken
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed page ends paging, and the items from earlier pages are still returned, so
            // the caller can't tell a failure from a short or empty folder.
            pageToken = null
        }
    } while (pageToken != null)
    return googleDriveItems
}
