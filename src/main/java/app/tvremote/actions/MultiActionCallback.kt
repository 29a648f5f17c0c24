package app.tvremote.actions

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.drive.menu.CastsViewModel
import app.ui.auth.GooglePhotosViewModel
import solmenia.app.tvremote.application.RemoteApplication

/**
 * Which branch runs depends on kind, and kind decides how p1, arg1, arg2 and arg3 are cast.
 * Passing the wrong types for a kind throws ClassCastException. Any kind other than 0, 1 or 2 sets
 * up the MJPEG server.
 */
public class MultiActionCallback(public val arg1: Any, public val kind: Int,
        public val arg2: Any, public val arg3: Any) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind) {
            1 -> {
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
            // The other kinds (0: Vizio pairing, else: the MJPEG server) wait in
            // MultiActionCallbackKinds.kt (src/unbuilt).
        }
    }
}
