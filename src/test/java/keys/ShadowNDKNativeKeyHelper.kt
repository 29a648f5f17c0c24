// Stands in for the native library "keys" (not in the repo) under Robolectric, the app's host here: System.loadLibrary
// is a no-op for the instrumented NDKNativeKeyHelper, and its external functions answer the system property
// keys.<function> that a run or test sets for its stand-in servers (e.g. keys.getClientID), else "" (no key is known
// or decoded). Registered in robolectric.properties.
package keys

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import solmenia.app.tvremote.helper.NDKNativeKeyHelper

@Implements(NDKNativeKeyHelper::class)
class ShadowNDKNativeKeyHelper {
    @Implementation fun getNativePasswordEncode(): String = key("getNativePasswordEncode")
    @Implementation fun getNativeGoogleKeyApi(): String = key("getNativeGoogleKeyApi")
    @Implementation fun getGoogleCustomSearchCX(): String = key("getGoogleCustomSearchCX")
    @Implementation fun getClientID(): String = key("getClientID")
    @Implementation fun getClientSecret(): String = key("getClientSecret")

    /**
     * Each function reads the property named "keys." followed by its own name, so a test can set
     * one value without the others.
     */
    private fun key(name: String): String = System.getProperty("keys.$name", "")
}
