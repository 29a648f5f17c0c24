/*
 * Both the property and the static method return RemoteApplication.instance. @JvmStatic lets Java
 * call getInstance without going through INSTANCE.
 */
package com.bumptech.glide

import solmenia.app.tvremote.application.RemoteApplication

/** The other shrunk accessor the code calls for the running application (RemoteApplication.instance). */
object AnalyticsHolder {
    val current: RemoteApplication
        get() = RemoteApplication.instance

    @JvmStatic
    fun getInstance(): RemoteApplication = RemoteApplication.instance
}
