// Stands in for the native library "keys" (libkeys.so, not in the repo) that NDKNativeKeyHelper loads and whose
// functions its external methods are: each key it would give is an empty string. The app runs under Robolectric here,
// so the stand-in is a Robolectric shadow of NDKNativeKeyHelper's native methods (named in
// src/test/resources/robolectric.properties; Robolectric makes System.loadLibrary a no-op in the classes it shadows).
package keys;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import solmenia.app.tvremote.helper.NDKNativeKeyHelper;

@Implements(NDKNativeKeyHelper.class)
public class KeysLibrary {
    @Implementation
    protected String getNativePasswordEncode() {
        return "";
    }

    @Implementation
    protected String getNativeGoogleKeyApi() {
        return "";
    }

    @Implementation
    protected String getGoogleCustomSearchCX() {
        return "";
    }

    @Implementation
    protected String getClientID() {
        return "";
    }

    @Implementation
    protected String getClientSecret() {
        return "";
    }
}
