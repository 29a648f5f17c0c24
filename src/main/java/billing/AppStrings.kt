package billing

import solmenia.app.tvremote.R
import solmenia.app.tvremote.application.RemoteApplication

abstract class AppStrings {
    companion object {
        val text: String

        /**
         * Read once on first access, so later locale changes are not reflected.
         */
        init {
            val application = RemoteApplication.instance
            text = com.bumptech.glide.d_2.C().applicationContext.getString(R.string.app_name)
        }
    }
}
