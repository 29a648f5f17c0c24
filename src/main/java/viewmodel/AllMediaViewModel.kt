/*
 * Each loadMedia call raises loading, queries MediaStore off the main thread, then publishes the
 * list and lowers loading on the main thread before setting empty.
 */
package viewmodel

import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaType
import solmenia.app.tvremote.model.MediaDevice

/** The photos (isPhoto) or videos of one folder (bucketId), or of all folders when bucketId is empty, newest first. */
class AllMediaViewModel(private val bucketId: String, private val isPhoto: Boolean) : BaseViewModel() {

    val mediaList = MutableLiveData<List<MediaDevice>>()

    fun loadMedia(context: Context) {
        viewModelScope.launch {
            updateLoading(true)
            // The query runs on the IO dispatcher; withContext then returns to viewModelScope's
            // main dispatcher, where LiveData.value may be set.
            val list = withContext(Dispatchers.IO) {
                val uri = if (isPhoto) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val type = if (isPhoto) MediaType.IMAGE else MediaType.VIDEO
                // An empty bucketId means no WHERE clause and no arguments, so every folder's
                // items come back; otherwise the id is bound to the placeholder.
                val selection = if (bucketId.isEmpty()) null else MediaStore.MediaColumns.BUCKET_ID + " = ?"
                val args = if (bucketId.isEmpty()) null else arrayOf(bucketId)
                val projection = arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA)
                val items = ArrayList<MediaDevice>()
                // A null cursor is skipped by the safe call, leaving the list empty, so
                // updateEmpty(true) follows.
                context.contentResolver.query(uri, projection, selection, args, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
                    while (it.moveToNext()) {
                        val path = it.getString(1)
                        // The file itself is the thumbnail: Glide draws a video's first frame.
                        items.add(MediaDevice(it.getString(0), path, path, null, null, type))
                    }
                }
                items
            }
            mediaList.value = list
            updateLoading(false)
            updateEmpty(list.isEmpty())
        }
    }
}
