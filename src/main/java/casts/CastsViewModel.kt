/*
 * Adds one flag, starting false, to the state ThemeViewModel already holds.
 */
package casts

import theme.ThemeViewModel

/** The casts menu's view model (CastsFragment): its tiles' colour, and whether its next resume skips the interstitial. */
class CastsViewModel : ThemeViewModel() {
    @JvmField
    var skipNextAd = false
}
