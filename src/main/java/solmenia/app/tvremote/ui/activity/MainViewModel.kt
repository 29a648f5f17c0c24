package solmenia.app.tvremote.ui.activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** MainActivity's state: whether the current screen is loading (NavDestinationListener sets it). */
class MainViewModel : ViewModel() {
    val loading = MutableLiveData(false)
}
