/*
 * Three MutableLiveData fields, made plain Java fields through @JvmField. Each value stays null
 * until set.
 */
package app.media.library

import android.net.Uri
import androidx.lifecycle.MutableLiveData

/** One song row (ItemCardBinding): title, artist and the album's art. */
class MediaViewModel2 {
    @JvmField val title = MutableLiveData<String>()
    @JvmField val artist = MutableLiveData<String>()
    @JvmField val albumArt = MutableLiveData<Uri>()
}
