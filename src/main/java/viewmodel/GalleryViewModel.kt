/*
 * Groups MediaStore rows into folders in one pass. Rows arrive newest first, so a folder's first
 * row becomes its cover and each later row only raises its count.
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
import solmenia.app.tvremote.model.MediaBucket

/**
 * The folders (MediaStore buckets) that hold photos (isPhoto) or videos: each with its name, its newest item as
 * the cover and its item count, the folder with the newest item first.
 */
class GalleryViewModel(private val isPhoto: Boolean) : BaseViewModel() {

    val buckets = MutableLiveData<List<MediaBucket>>()

    fun loadMedia(context: Context) {
        viewModelScope.launch {
            updateLoading(true)
            val list = withContext(Dispatchers.IO) {
                val uri = if (isPhoto) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val type = if (isPhoto) MediaType.IMAGE else MediaType.VIDEO
                val projection = arrayOf(
                    MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA
                )
                // LinkedHashMap keeps insertion order, which is the order in which each folder's
                // newest item appeared, so the folder with the newest item comes first.
                val found = LinkedHashMap<String, MediaBucket>()
                // There is no selection, so all folders are read; a null cursor leaves the map
                // empty, and empty is then set true.
                context.contentResolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use {
                    while (it.moveToNext()) {
                        val id = it.getString(0)
                        val bucket = found[id]
                        // MediaBucket is replaced by a copy with mediaCount + 1. Example: rows A,
                        // B, A give A with count 2 and the first A row's path, then B with count
                        // 1.
                        found[id] = bucket?.copy(mediaCount = bucket.mediaCount + 1)
                            ?: MediaBucket(id, it.getString(1), it.getString(2), 1, type)
                    }
                }
                found.values.toList()
            }
            buckets.value = list
            updateLoading(false)
            updateEmpty(list.isEmpty())
        }
    }
}
