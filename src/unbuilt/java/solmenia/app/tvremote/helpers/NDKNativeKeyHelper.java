/*
 * Loads the native library "keys" when the class is initialized and exposes its strings through
 * native getters. decryptKey Base64-decodes one native value and decrypts it with another as the
 * key. A single instance is created lazily through the synchronized holder.
 */
package solmenia.app.tvremote.helpers;

import android.util.Base64;

import f5.CipherUtil;
import od.Charsets;

public final class NDKNativeKeyHelper {

    public static final InstanceHolder holder = new InstanceHolder();
    public static NDKNativeKeyHelper instance = null;

    static {
        // Runs once during class initialization, before any native method can be called; if the
        // library cannot be loaded, class initialization fails.
        System.loadLibrary("keys");
    }


    public static final class InstanceHolder {

        /**
         * Synchronized on the holder, so concurrent first calls through it create only one
         * instance.
         */
        public final synchronized NDKNativeKeyHelper getInstance() {
            if (instance == null)
                instance = new NDKNativeKeyHelper();
            return instance;
        }
    }


    public final native String getNativePasswordEncode();

    public final native String getNativeGoogleKeyApi();


    public final native String getClientID();

    public final native String getClientSecret();

    public final native String getGoogleLicenseKeyPurchase();

    public final native String getGoogleCustomSearchCX();

    /**
     * If decoding or decryption throws, the stack trace is printed and the empty initial value is
     * returned.
     */
    public final String decryptKey() {
        String key = "";
        try {
            byte[] data = Base64.decode(getNativePasswordEncode(), Base64.DEFAULT);
            key = CipherUtil.decrypt(new String(data, Charsets.UTF_8), getNativeGoogleKeyApi());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }
}
