package com.bumptech.glide

import solmenia.app.tvremote.application.RemoteApplication

/** The shrunk accessor the code calls for the running application (RemoteApplication.instance). */
object d_2 {
    @JvmStatic
    fun C(): RemoteApplication = RemoteApplication.instance
}
