/*
 * Exposes secret strings from the native "keys" library through a lazily created shared instance.
 * It derives a decrypted key by Base64-decoding one native string into a password, then using that
 * password to AES-decrypt another native string. Callers reach it through provider.getInstance().
 */
package solmenia.app.samsungmirror.helpers;

import android.util.Base64;

import com.scottyab.aescrypt.AESCrypt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

public final class NDKNativeKeyHelper {
    public static NDKNativeKeyHelper instance;
    public static final InstanceProvider provider = new InstanceProvider(null);

    static {
        // Runs at class initialization, so the library is loaded before any native method below
        // can be called.
        System.loadLibrary("keys");
    }

    public NDKNativeKeyHelper(DefaultConstructorMarker marker) {
    }

    public final native String getClientID();

    public final native String getClientSecret();

    public final native String getGoogleCustomSearchCX();

    public final native String getGoogleLicenseKeyPurchase();

    public final native String getNativeGoogleKeyApi();

    public final native String getNativePasswordEncode();

    // Decrypts the native Google API key with the Base64-encoded native password; empty on failure.
    public final String decryptPassword() {
        String str;
        try {
            byte[] decode = Base64.decode(getNativePasswordEncode(), 0);
            // The decoded bytes, read as UTF-8, are the password, and the native API key string is
            // the ciphertext.
            str = AESCrypt.decrypt(new String(decode, Charsets.UTF_8), getNativeGoogleKeyApi());
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed Base64 or a failed decryption yields an empty string rather than an
            // exception.
            str = "";
        }
        return str;
    }

    public static final class InstanceProvider {
        public InstanceProvider(DefaultConstructorMarker marker) {
        }

        /**
         * Synchronized so that concurrent first calls create just one instance, which later calls
         * reuse.
         */
        public final synchronized NDKNativeKeyHelper getInstance() {
            if (NDKNativeKeyHelper.instance == null) {
                NDKNativeKeyHelper.instance = new NDKNativeKeyHelper(null);
            }
            return NDKNativeKeyHelper.instance;
        }
    }
}
