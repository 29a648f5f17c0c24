package app.ui.devices

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The device list's state: panelVisible while no TV is listed, emptyVisible once the search found none.
 */
class ContentViewModel : ViewModel() {
    val panelVisible = MutableLiveData(true)
    val emptyVisible = MutableLiveData(false)
    val isSearchTimedOut = MutableLiveData(false)
}
