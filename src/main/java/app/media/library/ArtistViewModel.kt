/*
 * Two MutableLiveData fields, exposed as plain Java fields by @JvmField. Both hold null until set.
 */
package app.media.library

import androidx.lifecycle.MutableLiveData

/** One artist card (TextCardBinding); a tap opens their songs with artistId (ClickListener kind 2). */
class ArtistViewModel {
    @JvmField val name = MutableLiveData<String>()
    @JvmField val artistId = MutableLiveData<Long>()
}
