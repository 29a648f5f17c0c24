/*
 * Reads values from the native library "keys" and derives a password from them. The library loads
 * in the companion's static init. getPassword Base64-decodes one native value into UTF-8 text and
 * decrypts it with StringCipher, using another native value as the key.
 */
package solmenia.app.tvremote.helper

import android.util.Base64
import crypto.StringCipher
import app.ui.DialogHelper

class NDKNativeKeyHelper {

    // Implemented in the native library "keys".
    external fun getNativePasswordEncode(): String
    external fun getNativeGoogleKeyApi(): String
    external fun getGoogleCustomSearchCX(): String
    external fun getClientID(): String
    external fun getClientSecret(): String

    fun getPassword(): String {
        try {
            val nativePasswordEncode = getNativePasswordEncode()

            val data: ByteArray = Base64.decode(nativePasswordEncode, Base64.DEFAULT)

            val text = String(data, Charsets.UTF_8)

            return StringCipher.decrypt(text, getNativeGoogleKeyApi())

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }


    companion object {
        var instance: NDKNativeKeyHelper? = null
        val keyCodec = DialogHelper()

        init {
            System.loadLibrary("keys")
        }
    }
}
