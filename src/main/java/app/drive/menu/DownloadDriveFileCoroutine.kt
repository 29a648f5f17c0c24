/*
 * Downloads a Drive file into the cache directory as "<id>.<fileExtension>". If that file already
 * exists, it skips the download and launches googleDriveCastCoroutine on the main thread.
 * executeMediaAndDownloadTo blocks the calling thread until the download finishes.
 * googleDriveCastCoroutine builds the same path, so both must keep the same naming.
 */
package app.drive.menu

import androidx.lifecycle.viewModelScope
import com.google.api.services.drive.Drive
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.GoogleDriveItem
import host.RemoteHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import com.bumptech.glide.d_2

fun downloadDriveFileCoroutine(
    googleDriveItem: GoogleDriveItem,
    viewModel: CastsViewModel,
    listener: RemoteHost?,
    driveService: Drive
) {
    val videoPath: String =
        d_2.C().cacheDir.toString() + File.separator + googleDriveItem.id + "." + googleDriveItem.fileExtension
    // An existing file counts as fully cached, so no download or progress callback happens on this
    // path.
    if (File(videoPath).exists()) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            googleDriveCastCoroutine(viewModel, googleDriveItem, listener)
        }
    } else {
        val fileOutputStream: OutputStream = FileOutputStream(videoPath)
        val request = driveService.files().get(googleDriveItem.id)
        // DriveTaskCallback gets progress with 0 as its second argument, and the download is
        // fetched in chunks of 1,000,000 bytes.
        request.mediaHttpDownloader
            .setProgressListener(
                DriveTaskCallback(
                    viewModel,
                    0,
                    googleDriveItem,
                    listener
                )
            )
            .setChunkSize(1000 * 1000)
        try {
            request.executeMediaAndDownloadTo(fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            // The file is deleted so a later call won't mistake the partial file for a cached one;
            // the error is then rethrown to the caller.
            runCatching { fileOutputStream.close() }
            File(videoPath).delete()
            throw e
        }
    }
}
