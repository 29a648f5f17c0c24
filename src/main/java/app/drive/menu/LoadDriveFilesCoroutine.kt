/*
 * Sets isLoading, fetches the folder's items on the IO dispatcher, then stores them, clears
 * isLoading and sets isEmpty from the list's size in the caller's context.
 */
package app.drive.menu

import com.google.api.services.drive.Drive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadDriveFilesCoroutine(
    viewModel: CastsViewModel,
    driveService: Drive,
    folderId: String
) {
    viewModel.isLoading.value = true
    val files = withContext(Dispatchers.IO) { // Execute on the IO dispatcher
        listDriveFilesCoroutine(driveService, folderId)
    }
    viewModel.items.value = files
    viewModel.isLoading.value = false
    viewModel.isEmpty.value = files.isEmpty()
}
