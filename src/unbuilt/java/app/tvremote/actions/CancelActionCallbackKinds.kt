// Parts of app/tvremote/actions/CancelActionCallback.kt that wait for other issues (Vizio pairing, the apps source,
// Fire TV pairing); they go back as they are into invoke()'s when with these imports: kinds 0 and 1 before kind 2, else
// after kind 3. Kinds 2 and 3 (Google Drive and Google Photos sign-out) are built.
package app.tvremote.actions
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import callbacks.OnSuccessWrapper
import callbacks.ResultHandler
import solmenia.app.tvremote.api.vizio.response.ItemPairing
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import app.firetv.pairing.FireTVManager
import firetv.SaveTokenCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.OnFailureWrapper
import sources.ApplicationSource
import tasks.ActionCallback2

            0 -> {
                val pairingItem = arg1 as ItemPairing
                val onResult = arg2 as (Boolean, Any?) -> Unit
                // pairingChallengeCoroutine always ends by calling onResult(false, null), even
                // when the cancel request fails.
                CoroutineScope(Dispatchers.Main).launch {
                    pairingChallengeCoroutine(pairingItem, onResult)
                }
                // log statistic to firebase
                val paramsFirebase = Bundle()
                val keyFirebase = "zz_vizio_cancel_input_pin".let { it.substring(0, minOf(40, it.length)) }
                com.bumptech.glide.d_2.C().firebaseAnalytics.logEvent(keyFirebase, paramsFirebase)
            }
            1 -> {
                (arg1 as ApplicationSource).handle(arg2 as Array<String>)
            }
