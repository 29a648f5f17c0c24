/*
 * Holds the main screen's shared state, which outlives configuration changes because it lives in a
 * ViewModel.
 */
package solmenia.app.tvremote.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import solmenia.app.mirror.service.ServiceMessage

/**
 * MainActivity's state: whether the current screen is loading (NavDestinationListener sets it), and the mirroring
 * service's last message that was acted on (ScreenMirrorCollector).
 */
class MainViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    /**
     * Null until a message is first stored here.
     */
    var lastServiceMessage: ServiceMessage? = null
}
