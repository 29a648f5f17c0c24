/*
 * Reads the app_name string resource once, when the companion object first loads.
 */
package billing

import solmenia.app.tvremote.R

abstract class AppStrings {
    companion object {
        val text: String

        init {
            text = com.bumptech.glide.d_2.C().applicationContext.getString(R.string.app_name)
        }
    }
}
