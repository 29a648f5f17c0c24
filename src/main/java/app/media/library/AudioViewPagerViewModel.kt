/*
 * Keeps a colour resource id, not a colour value, in tabColor, starting at colorPrimary.
 */
package app.media.library

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import solmenia.app.tvremote.R
import tvcast.AppState

/** The audio screen's tab strip (TabPagerContentBinding): its colour (a colour resource) follows the TV connection. */
class AudioViewPagerViewModel : ViewModel() {

    @JvmField val tabColor = MutableLiveData(R.color.colorPrimary)

    /**
     * Reads AppState only when called, so call it after each connection change, on the main
     * thread.
     */
    fun updateSelleRo() {
        tabColor.value = if (AppState.isConnected()) R.color.colorAccent else R.color.colorPrimary
    }
}
