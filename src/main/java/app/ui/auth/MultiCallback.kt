package app.ui.auth

import android.app.Activity
import android.content.Context
import app.ads.ConsentFormListener
import app.callbacks.ConsentCallback
import app.ui.DialogHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import solmenia.app.tvremote.R

/**
 * One object serves four callback interfaces. Each interface casts receiver and argument to its
 * own types, and kind picks the target inside execute and then.
 * Built: the failure listener (kind 0, the Google Photos sign-in) and the consent listener (kind 6); execute and then,
 * copies of datatransport's Uploader and Firebase Remote Config's fetch internals that nothing constructs, are dropped.
 */
class MultiCallback(val kind: Int, val receiver: Any?, val argument: Any?) : OnFailureListener,
    ConsentInformation.OnConsentInfoUpdateSuccessListener {

    /**
     * For the consent flow the callback becomes the receiver and the activity the argument.
     */
    constructor(activity: Activity, callback: ConsentCallback) : this(6, callback, activity)

    override fun onConsentInfoUpdateSuccess() {
        val listener = ConsentFormListener(receiver as ConsentCallback)
        // The form is loaded and shown only when the platform reports that it is required. The
        // result goes to the wrapped callback.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(argument as Activity, listener)
    }

    override fun onFailure(exception: Exception) {
        (receiver as GooglePhotosViewModel).apply {
            // Clearing signingIn lets startSignIn run again, because it returns early while this
            // is true.
            signingIn.setValue(false)
            val context: Context = argument as Activity
            DialogHelper.showDialog(
                context,
                context.getString(R.string.title_notify),
                exception.localizedMessage,
                context.getString(R.string.msg_ok),
                // No Cancel button (the call was written with a null negative text).
                false
            )
        }
    }
}
