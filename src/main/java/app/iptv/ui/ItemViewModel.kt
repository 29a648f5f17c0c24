/*
 * Two observable fields a playlist row's layout binds to, read directly by the binding code.
 */
package app.iptv.ui

import androidx.lifecycle.MutableLiveData

/**
 * One playlist row (recycler_item_iptv): its name and URL.
 */
class ItemViewModel {
    @JvmField
    val name = MutableLiveData<String?>()
    @JvmField
    val url = MutableLiveData<String?>()
}
