package solmenia.app.tvremote.helper

import app.ui.DialogHelper

// getPassword (the custom-search key, crypto.StringCipher) waits in src/unbuilt (NDKNativeKeyHelperPassword.kt) for the
// image search screen.
class NDKNativeKeyHelper {

    // Implemented in the native library "keys".
    external fun getNativePasswordEncode(): String
    external fun getNativeGoogleKeyApi(): String
    external fun getGoogleCustomSearchCX(): String
    external fun getClientID(): String
    external fun getClientSecret(): String

    companion object {
        var instance: NDKNativeKeyHelper? = null
        val keyCodec = DialogHelper()

        init {
            // Loaded when the class initialises, before any external method can be called.
            System.loadLibrary("keys")
        }
    }
}
