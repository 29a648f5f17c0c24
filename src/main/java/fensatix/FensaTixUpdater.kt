/*
 * Runs one of three UI updates chosen by id on the thread that calls it. Id 0 empties
 * bottomLayout. Id 1 sets the action bar title to the current item's name in white. Any other id
 * enables the next and previous buttons according to the current index.
 */
package fensatix

import android.os.Build
import android.text.Html
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity

class FensaTixUpdater(val activity: FensaTixActivity, val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                (activity.bottomLayout as ViewGroup?)?.removeAllViews()
            }
            1 -> {
                // When no current item exists, fileName is null and the title shows the text
                // "null".
                val fileName = activity.viewModel.currentItem()?.name
                val title = "<font color=#FFFFFF'>$fileName</font>"

                // HtmlCompat is used from Android N on; older releases fall back to the deprecated
                // Html.fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    activity.supportActionBar?.title = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    activity.supportActionBar?.title = Html.fromHtml(title)
                }
            }
            else -> {
                // At index 0 of 3 items, next is enabled and previous disabled; at index 2, the
                // reverse.
                activity.binding.nextButton.isEnabled = activity.viewModel.hasNext()
                activity.binding.previousButton.isEnabled = activity.viewModel.currentIndex > 0
            }
        }
    }
}
