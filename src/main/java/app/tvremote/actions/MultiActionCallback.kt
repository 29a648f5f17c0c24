/*
 * Handles a result p1 in a way chosen by kind, reading its context from arg1 to arg3 with
 * unchecked casts. Kind 0 reacts to a Vizio pairing check: it reports success, or otherwise starts
 * checkPairingStatus for the address. Kinds 1 and 2 log a Google sign-in and hand the account to
 * the Drive or Photos view model, together with an activity and a result launcher. Any other kind
 * treats p1 as a Ktor Application and sets it up as an MJPEG stream server. It builds the
 * multipart framing bytes once and gives them, with the shared frame flow and the last-frame
 * holder, to MjpegHandler.
 */
package app.tvremote.actions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.callbacks.MiscLambda
import app.drive.menu.CastsViewModel
import app.ui.auth.ActionCallback
import handlers.MjpegHandler
import io.ktor.http.ContentType
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationStopped
import io.ktor.server.application.install
import io.ktor.server.plugins.defaultheaders.DefaultHeaders
import io.ktor.server.plugins.defaultheaders.DefaultHeadersConfig
import io.ktor.server.routing.RoutingRoot
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import streaming.ServerConfig
import java.util.concurrent.atomic.AtomicReference
import app.ui.auth.GooglePhotosViewModel
import solmenia.app.tvremote.application.RemoteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class MultiActionCallback(public val arg1: Any, public val kind: Int,
        public val arg2: Any, public val arg3: Any) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when(kind) {
            0 -> {
                // p1 must be a non-null Boolean, or this cast throws before anything else runs.
                val isPaired = p1 as Boolean
                val callback = arg1 as (Boolean, Any?) -> Unit

                if(isPaired) {
                    callback.invoke(true, null)

                    // log success to firebase
                    val paramsFirebase = Bundle()
                    val keyFirebase = "zz_vizio_has_been_paired".let { it.substring(0, minOf(40, it.length)) }
                    RemoteApplication.instance.firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)
                } else {
                    // The same pairing result callback, as checkPairingStatus takes it.
                    val pairingCallback = callback as (Boolean?, Throwable?) -> Unit
                    val context = arg2 as Context
                    val address = arg3 as String
                    // The launch returns at once on a fresh main-thread scope, and nothing holds
                    // the resulting job.
                    CoroutineScope(Dispatchers.Main).launch {
                        checkPairingStatus(context, address, pairingCallback)
                    }
                }
            }
            1 -> {
                // The Firebase event is logged before the view model sees the account.
                val googleAccount = p1 as GoogleSignInAccount
                val viewModel = arg1 as CastsViewModel
                // log success statistic to firebase
                val paramsFirebase = Bundle()
                val keyFirebase = "zz_gg_drive_logged_in".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)

                @Suppress("UNCHECKED_CAST")
                val callback = arg3 as ActivityResultLauncher<Intent>
                viewModel.handleSignIn(arg2 as FragmentActivity, googleAccount, callback)
            }
            2 -> {
                val googleAccount = p1 as GoogleSignInAccount
                val viewModel = arg1 as GooglePhotosViewModel
                // log success statistic to firebase
                val paramsFirebase = Bundle()
                val keyFirebase = "zz_gg_photos_logged_in".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)

                @Suppress("UNCHECKED_CAST")
                val callback = arg3 as ActivityResultLauncher<Intent>
                viewModel.requestPhotosPermission(arg2 as FragmentActivity, googleAccount, callback)
            }
            else -> {
                val builder = p1 as Application
                val serverContext = arg1 as ServerConfig

                val httpServerFiles = serverContext.httpServerFiles
                val stopDeferred = serverContext.stopDeferred
                val clientData = serverContext.clientData
                // Generic type arguments are erased, so these casts check only the raw types
                // MutableSharedFlow and AtomicReference.
                val mjpegSharedFlow = arg2 as MutableSharedFlow<Any?>
                val lastJPEG = arg3 as AtomicReference<Any>

                // pre-assign a lot of constants
                val newLine = "\r\n".toByteArray()
                // The part header stops after "Content-Length: ", leaving the frame's byte count
                // to be written after it.
                val utfContentType = "Content-Type: image/jpeg\r\nContent-Length: ".toByteArray()

                // Generate boundary
                val boundaryChars = "0123456789abcdefghijklmnopqrstuvwxyz"
                // Twenty characters drawn from 36 give 36^20 possible boundaries, so the delimiter
                // is unlikely to appear inside JPEG bytes, where it would split a frame. A new one
                // is drawn each time this branch runs.
                val boundaryArray = CharArray(20) { boundaryChars.random() }
                val boundary = String(boundaryArray)

                // With multipart/x-mixed-replace each part replaces the one before, so the JPEG
                // parts show as a moving picture. The boundary named here must match the one
                // inside bodyBoundary.
                val contentType = ContentType.parse("multipart/x-mixed-replace; boundary=" + boundary)
                // A multipart delimiter is the boundary prefixed by two dashes; for boundary "abc"
                // this gives "--abc\r\n".
                val bodyBoundary = ("--" + boundary + "\r\n").toByteArray()

                // The ApplicationStopped listener receives the client data and the stop deferred
                // from the same ServerConfig that the routing uses.
                builder.monitor.subscribe(ApplicationStopped, ActionCallback(3, clientData, stopDeferred) as (Application) -> Unit)

                builder.install(DefaultHeaders, MiscLambda(3) as DefaultHeadersConfig.() -> Unit)
                // StatusPages (ResultHandler mode 8) waits in MultiActionCallbackKinds.kt (src/unbuilt).

                builder.install(RoutingRoot, MjpegHandler(httpServerFiles, clientData, contentType, mjpegSharedFlow as SharedFlow<Any?>, bodyBoundary, lastJPEG, utfContentType, newLine))
            }
        }
    }
}
