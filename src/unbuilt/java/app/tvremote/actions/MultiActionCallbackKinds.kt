// Parts of app/tvremote/actions/MultiActionCallback.kt that wait for other issues (Vizio pairing, the screen mirror's
// MJPEG server's StatusPages); they go back as they are into invoke()'s when with these imports: kind 0 before kind 1.
// Kinds 1 and 2 (Google Drive and Google Photos sign-in) and the else branch (the MJPEG server) are built.
package app.tvremote.actions

import K3.r_2
import L6.F_2
import L6.H_2
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import auth.SignInListener
import app.callbacks.MiscLambda
import callbacks.ResultHandler
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.drive.menu.CastsViewModel
import handlers.MjpegHandler
import handlers.ServerLambda
import io.ktor.http.ContentType
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.plugins.defaultheaders.DefaultHeaders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pairing.PairingResultCallback
import photos.ActionCallback
import streaming.ServerConfig
import java.util.concurrent.atomic.AtomicReference

            0 -> {
                val isPaired = p1 as Boolean
                val callback = arg1 as (Boolean, Any?) -> Unit

                if(isPaired) {
                    callback.invoke(true, null)

                    // log success to firebase
                    val paramsFirebase = Bundle()
                    // Firebase Analytics event names may be at most 40 characters, so the key is
                    // cut to 40. This literal is shorter, so it passes through unchanged.
                    val keyFirebase = "zz_vizio_has_been_paired".let { it.substring(0, minOf(40, it.length)) }
                    com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)
                } else {
                    // This cast only happens on the not-paired path. A plain lambda here throws
                    // ClassCastException instead of starting the apps flow.
                    val pairingCallback = callback as PairingResultCallback
                    val context = arg2 as Context
                    val address = arg3 as String
                    // This is a new scope with no owner, so nothing cancels this coroutine if the
                    // screen goes away.
                    CoroutineScope(Dispatchers.Main).launch {
                        appsViewModel(context, address, pairingCallback)
                    }
                }
            }
            // The server branch (else) is built in MultiActionCallback.kt but for these two lines: ktor's StatusPages plug-in
            // (ktor-server-status-pages, not among the served packages the issue named) with ResultHandler mode 8 and the
            // missing ServerLambda as its exception handler.
            else -> {
                val interruptHandler = ServerLambda(serverContext, 1)
                builder.install(H3.k_2.b, ResultHandler(interruptHandler, 8))
            }
