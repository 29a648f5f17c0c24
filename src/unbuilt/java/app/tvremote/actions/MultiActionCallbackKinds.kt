// Part of app/tvremote/actions/MultiActionCallback.kt that waits for a missing class (the screen mirror's MJPEG server's
// StatusPages); it goes back as it is into the else branch with these imports. Kinds 0 (Vizio pairing), 1 and 2
// (Google Drive and Google Photos sign-in) and the rest of the else branch (the MJPEG server) are built.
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
import photos.ActionCallback
import streaming.ServerConfig
import java.util.concurrent.atomic.AtomicReference

            // The server branch (else) is built in MultiActionCallback.kt but for these two lines: ktor's StatusPages plug-in
            // (ktor-server-status-pages, not among the served packages) with ResultHandler mode 8 and the
            // missing ServerLambda as its exception handler.
            else -> {
                // A new ServerLambda is made each time this branch runs. It uses the same
                // serverContext as the rest of the server branch and goes straight into the
                // ResultHandler below.
                val interruptHandler = ServerLambda(serverContext, 1)
                // ktor's install takes the plug-in first and its configuration block second, so
                // ResultHandler(interruptHandler, 8) is the block run on the plug-in's
                // configuration at install time. Installing the same plug-in twice on one
                // application makes ktor throw DuplicatePluginException.
                builder.install(H3.k_2.b, ResultHandler(interruptHandler, 8))
            }
