/*
 * Runs one of several cancel or sign-out actions picked by kind. arg1 and arg2 are cast to
 * whatever that kind needs, so a caller must pass matching types or the cast throws. Kind 0
 * cancels a Vizio pairing challenge, kind 2 signs out of Google Drive and kind 3 signs out of
 * Google Photos. Any other kind saves a Fire TV connection token and reports failure. Kinds 0 and
 * 2 and the fallback branch each log a Firebase Analytics event, and kind 0 runs its request on a
 * new main-thread scope that nothing keeps.
 */
package app.tvremote.actions

import android.content.Context
import android.os.Bundle
import app.firetv.pairing.FireTVManager
import app.callbacks.ResultHandler
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import solmenia.app.tvremote.api.vizio.response.ItemPairing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment

public class CancelActionCallback(public val kind: Int, public val arg1: Any,
        public val arg2: Any) : () -> Unit {
    override fun invoke() {
        when(kind) {
            0 -> {
                val pairingItem = arg1 as ItemPairing
                val onResult = arg2 as (Boolean, Any?) -> Unit
                // launch returns at once, so the event below is logged before the cancel request
                // finishes, and onResult hears the outcome later from pairingChallengeCoroutine.
                CoroutineScope(Dispatchers.Main).launch {
                    pairingChallengeCoroutine(pairingItem, onResult)
                }
                // log statistic to firebase
                val paramsFirebase = Bundle()
                // Firebase event names may be at most 40 characters; this one has 25, so the
                // substring leaves it whole.
                val keyFirebase = "zz_vizio_cancel_input_pin".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)
            }
            2 -> {
                val fragment = arg1 as GoogleDriveFragment
                val viewModel = fragment.viewModel
                val context = arg2 as Context

                // save statistic to firebase
                val params = Bundle()
                val key = "zz_gg_drive_log_out".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(key, params)

                // The view model's running job is stopped before the account is signed out.
                viewModel.job?.cancel(null)
                // The ResultHandler runs only if the sign-out task succeeds; if there is no
                // sign-in client, nothing is attached.
                viewModel.googleSignInClient?.signOut()?.addOnSuccessListener { ResultHandler(viewModel, 4)(it) }
                // The code added an OnFailureWrapper(context, 1) here and, 200 ms later on the main thread, an
                // ActionCallback2(fragment, 9): classes that are missing and whose work is unknown; nothing is done.
            }
            3 -> {
                val fr = arg1 as GooglePhotosFragment
                val viewModel = fr.viewModel
                viewModel.signOut(arg2 as Context)
            }
            // Kind 1 (apps) waits in CancelActionCallbackKinds.kt.
            else -> {
                // Every kind other than 0, 2 and 3 ends up in this branch.
                val firetvService = FireTVManager
                firetvService.saveConnectionToken(arg1 as String, "1234")
                @Suppress("UNCHECKED_CAST")
                val callback = arg2 as (Boolean, Any?) -> Unit
                // The callback hears false with no value, the same result the pairing-cancel path
                // gives.
                callback.invoke(false, null)

                // save statistic to firebase
                val params = Bundle()
                val key = "zz_firetv_cancel_input_pin".let { it.substring(0, minOf(40, it.length)) }
                RemoteApplication.instance.firebaseAnalytics.logEvent(key, params)
            }
        }
    }
}
