/*
 * Observable fields the row's layout binds to; @JvmField lets the generated binding code read them
 * as plain fields.
 */
package app.iptv.ui

import androidx.lifecycle.MutableLiveData

/**
 * One channel row (recycler_item_m3uitem): its title, stream URL and logo URL.
 */
class ChannelItemState {
    @JvmField
    val title = MutableLiveData<String?>()
    @JvmField
    val url = MutableLiveData<String?>()
    @JvmField
    val logoUrl = MutableLiveData<String?>()
}
