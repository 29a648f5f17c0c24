// What app/ui/auth/MultiCallback.kt (built: the failure listener, kind 0, of the Google Photos sign-in, and the consent
// listener, kind 6) leaves here: execute / then, copies of datatransport's Uploader and Firebase Remote Config's fetch
// internals that nothing constructs, not built.
package app.ui.auth

import android.app.Activity
import android.content.Context
import app.ads.ConsentFormListener
import app.callbacks.ConsentCallback
import app.ui.DialogHelper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import solmenia.app.tvremote.R
import java.util.Date
import java.util.HashMap

/**
 * One object serves four callback interfaces. Each interface casts receiver and argument to its
 * own types, and kind picks the target inside execute and then.
 */
class MultiCallback(val kind: Int, val receiver: Any?, val argument: Any?) : OnFailureListener,
    SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun execute(): Any? {
        return when (kind) {
            // Kind 1 expects an Iterable argument. Any other kind expects a HashMap.
            1 -> Uploader.e(receiver as Uploader, argument as Iterable<*>)
            else -> Uploader.h(receiver as Uploader, argument as HashMap<*, *>)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Kind 3 needs a Date, kind 4 a HashMap, and any other kind a Task.
            3 -> ConfigFetchHandler.c(receiver as ConfigFetchHandler, argument as Date, task)
            4 -> ConfigFetchHandler.d(receiver as ConfigFetchHandler, argument as HashMap<*, *>, task)
            else -> ConfigRealtimeHttpClient.a(receiver as ConfigRealtimeHttpClient, argument as Task<*>, task)
        }
    }
}
