/*
 * Bridges the UMP form's dismissal to a ConsentCallback. Any FormError is ignored, so a failed
 * form continues the same way as an answered one.
 */
package app.ads

import app.callbacks.ConsentCallback
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/** The consent form closed (answered, or not required): the request's callback goes on. */
class ConsentFormListener(val callback: ConsentCallback) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) = callback()
}
