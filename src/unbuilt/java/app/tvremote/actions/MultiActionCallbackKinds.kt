// Parts of app/tvremote/actions/MultiActionCallback.kt that wait for other issues (Vizio pairing, the screen mirror's
// MJPEG server); they go back as they are into invoke()'s when with these imports: kind 0 before kind 1, else after
// kind 2. Kinds 1 and 2 (Google Drive and Google Photos sign-in) are built.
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
            else -> {
                val builder = p1 as Application
                val serverContext = arg1 as ServerConfig

                val httpServerFiles = serverContext.httpServerFiles
                val stopDeferred = serverContext.stopDeferred
                val interruptHandler = ServerLambda(serverContext, 1)
                val clientData = serverContext.clientData
                val mjpegSharedFlow = arg2 as H_2
                val lastJPEG = arg3 as AtomicReference<Any>

                // pre-assign a lot of constants
                val newLine = "\r\n".toByteArray()
                // The header ends at "Content-Length: ", so each frame's byte count has to be
                // written straight after these bytes.
                val utfContentType = "Content-Type: image/jpeg\r\nContent-Length: ".toByteArray()

                // Generate boundary
                val boundaryChars = "0123456789abcdefghijklmnopqrstuvwxyz"
                // The boundary is 20 random characters from a 36-character alphabet. It is new for
                // each server setup, which keeps it unlikely to occur inside JPEG bytes.
                val boundaryArray = CharArray(20) { boundaryChars.random() }
                val boundary = String(boundaryArray)

                // With multipart/x-mixed-replace, each part replaces the previous one in the
                // client, so the JPEG frames play as a live stream.
                val contentType = ContentType.parse("multipart/x-mixed-replace; boundary=" + boundary)
                // A part delimiter is "--" plus the boundary plus CRLF, which here is 2 + 20 + 2 =
                // 24 bytes.
                val bodyBoundary = ("--" + boundary + "\r\n").toByteArray()

                builder.environment.monitor.subscribe(v3.m_2.f, ActionCallback(3, clientData, stopDeferred))

                builder.install(DefaultHeaders, MiscLambda(3))
                builder.install(H3.k_2.b, ResultHandler(interruptHandler, 8))

                builder.install(r_2.M, MjpegHandler(httpServerFiles, clientData, contentType, mjpegSharedFlow as F_2, bodyBoundary, lastJPEG, utfContentType, newLine))
            }
