// The part of solmenia/app/tvremote/helper/NDKNativeKeyHelper.kt that waits for the image search screen (and its
// crypto.StringCipher): it goes back as it is after the external functions, with `import android.util.Base64` and
// `import crypto.StringCipher`.
package solmenia.app.tvremote.helper

import android.util.Base64
import crypto.StringCipher

    fun getPassword(): String {
        try {
            val nativePasswordEncode = getNativePasswordEncode()

            // The decoded bytes are read as UTF-8 text, then decrypted using getNativeGoogleKeyApi
            // as the key.
            val data: ByteArray = Base64.decode(nativePasswordEncode, Base64.DEFAULT)

            val text = String(data, Charsets.UTF_8)

            return StringCipher.decrypt(text, getNativeGoogleKeyApi())

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any failure is printed and the caller gets an empty string.
        return ""
    }

