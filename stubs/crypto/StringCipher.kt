// Stands in for the string cipher NDKNativeKeyHelper.getPassword decrypts the native library's key with (missing here;
// the other copies of the helper name CipherUtil and AESCrypt). The hidden strings are not decoded: decrypt fails, and
// the helper's own catch gives "".
package crypto

object StringCipher {
    fun decrypt(text: String, key: String): String =
        throw UnsupportedOperationException("no cipher here: the hidden strings are not decoded")
}
