/*
 * Five MutableLiveData fields, made plain Java fields via @JvmField. Each holds null until set, so
 * code that unboxes mediaCount or isImage must allow for null.
 */
package app.media.local

import androidx.lifecycle.MutableLiveData

/** One folder row of GalleryFragment (PhotosFragmentState): what LibraryAdapter sets, what ClickListener kind 3 opens. */
class PhotoBucketViewModel {
    @JvmField val bucketId = MutableLiveData<String>()
    @JvmField val coverImagePath = MutableLiveData<String>()
    @JvmField val name = MutableLiveData<String>()
    @JvmField val mediaCount = MutableLiveData<Int>()
    @JvmField val isImage = MutableLiveData<Boolean>()
}
