/*
 * A fun interface, so a Kotlin lambda can serve as the callback and callers invoke it as
 * callback().
 */
package app.callbacks

/**
 * Hears the end of a consent request (ConsentManager.gatherConsent): the form answered or not required
 * (ConsentFormListener), or the request failed (ConsentAdListener). Either way the app goes on.
 */
fun interface ConsentCallback {
    operator fun invoke()
}
