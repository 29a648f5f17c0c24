/*
 * Four MutableLiveData fields, made plain Java fields by @JvmField so binding code reads them
 * directly. Every value is null until something sets it.
 */
package app.media.library

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/** One album card (CardItemBinding3); a tap opens its songs with albumId (ClickListener kind 1). */
class AlbumViewModel {
    @JvmField val title = MutableLiveData<String>()
    @JvmField val artist = MutableLiveData<String>()
    @JvmField val albumArt = MutableLiveData<Uri>()
    @JvmField val albumId = MutableLiveData<Long>()
}
