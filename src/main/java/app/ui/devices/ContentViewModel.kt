/*
 * Three flags the device list observes. They start with the panel shown, the empty message hidden
 * and the search not timed out.
 */
package app.ui.devices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The device list's state: panelVisible while no TV is listed, emptyVisible once the search found none.
 */
class ContentViewModel : ViewModel() {
    @JvmField
    val panelVisible = MutableLiveData(true)
    @JvmField
    val emptyVisible = MutableLiveData(false)
    @JvmField
    val isSearchTimedOut = MutableLiveData(false)
}
