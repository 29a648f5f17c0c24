/*
 * Applies the outcome of one photo page request to GooglePhotosViewModel. Each secondary
 * constructor fixes success or failure handling, and append says whether the page extends the
 * current list.
 */
package app.ui.auth

import solmenia.app.tvremote.model.GGPhotoList

class PhotosPageCallback private constructor(
    private val kind: Int,
    private val append: Boolean,
    private val viewModel: GooglePhotosViewModel
) : Function1<Any?, Unit> {

    // handles a loaded page
    constructor(append: Boolean, viewModel: GooglePhotosViewModel) : this(0, append, viewModel)

    // handles a failed page request
    constructor(viewModel: GooglePhotosViewModel, append: Boolean) : this(1, append, viewModel)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val photos = p1 as GGPhotoList
                if (append) {
                    // Appending joins the current list and the new page, so 50 and 25 give 75.
                    // photos must already hold a value, or value!! throws.
                    viewModel.photos.apply { value = mutableListOf(value!!).apply { add(photos.mediaItems) }.flatten() }
                }
                else{
                    viewModel.photos.apply { value = photos.mediaItems }
                    viewModel.apply {
                        // Only a first page sets errorState, which is true when that page has no
                        // items.
                        errorState.value = photos.mediaItems.isEmpty()
                    }
                }
                viewModel.apply {
                    pageToken = photos.nextPageToken
                    loading.value = false
                }
            }
            else -> {
                val error = p1 as Throwable
                viewModel.loading.value = false
                // A failed later page leaves errorState and the list already in photos as they
                // were.
                if (!append) {
                    viewModel.errorState.value = true
                }
                error.printStackTrace()
            }
        }

    }
}
