/*
 * Returns a YouTubeViewModel built from the stored context, whatever class is requested; the cast
 * is unchecked.
 */
package app.youtube

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class YouTubeViewModelFactory(val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return YouTubeViewModel(this.context) as T
    }
}
