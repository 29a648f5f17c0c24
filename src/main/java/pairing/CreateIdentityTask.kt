/*
 * Runs off the main thread to make sure the key store holds a client identity under the alias
 * anymote-remote, creating one if it is absent, then hands the holder to the ConnectionManager. An
 * existing alias is reused untouched. Otherwise every entry in the store is deleted, including
 * saved server certificates, and a new RSA key pair with a self-signed certificate is stored.
 * onPostExecute runs on the main thread, sets manager.keyStoreHolder and posts a ManagerRunnable
 * to manager.handler.
 */
package pairing

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.google.polo.ssl.SslUtil
import tasks.ManagerRunnable
import java.security.KeyPairGenerator
import java.security.KeyStoreException
import java.security.cert.Certificate
import java.util.Enumeration
import java.util.UUID

class CreateIdentityTask(val manager: ConnectionManager) :
    AsyncTask<Context, Void, KeyStoreHolder>() {
    override fun doInBackground(vararg contexts: Context): KeyStoreHolder {
        val keyStoreHolder = KeyStoreHolder(contexts[0])
        val password = null
        val keyStore = keyStoreHolder.keyStore
        try {
            // The early return keeps an existing identity together with its stored certificates.
            if (keyStore.containsAlias("anymote-remote")) {
                return keyStoreHolder
            }
            Log.e("KeyStoreUtil", "Key store missing identity for anymote-remote")
        } catch (e: KeyStoreException) {
            Log.e("KeyStoreUtil", "Key store exception occurred", e)
        }
        var androidId = Settings.Secure.getString(contexts[0].contentResolver, "android_id")
        // The random fallback still gives the certificate subject a unique last part when no
        // Android ID is available.
        if (androidId == null) {
            androidId = UUID.randomUUID().toString()
        }


        try {
            // Clears every alias, so devices paired earlier lose their stored certificates.
            val aliases: Enumeration<*> = keyStore.aliases()
            while (aliases.hasMoreElements()) {
                val alias = aliases.nextElement() as String
                Log.v("KeyStoreUtil", "Deleting alias: $alias")
                keyStore.deleteEntry(alias)
            }
        } catch (e: KeyStoreException) {
            Log.e("KeyStoreUtil", "Clearing certificates failed", e)
        }
        keyStoreHolder.flush()


        try {
            Log.v("KeyStoreUtil", "Generating key pair ...")
            val keyGen = KeyPairGenerator.getInstance("RSA")
            val keypair = keyGen.generateKeyPair()


            Log.v("KeyStoreUtil", "Generating certificate ...")
            // The subject has the form CN=anymote/product/device/model/androidId.
            val subject = "CN=anymote/" +
                Build.PRODUCT + "/" +
                Build.DEVICE + "/" +
                Build.MODEL + "/" +
                androidId
            val certs = arrayOf<Certificate?>(
                SslUtil.generateX509V3Certificate(keypair, subject)
            )


            Log.v("KeyStoreUtil", "Adding key to keystore  ...")
            // Stored with a null key password.
            keyStore.setKeyEntry("anymote-remote", keypair.private, password, certs)
            Log.d("KeyStoreUtil", "Key added!")
        } catch (e1: Exception) {
            val extra = Bundle()
            val event = "zz_androidtv_keystore_failed".substring(0, minOf(40, "zz_androidtv_keystore_failed".length))
            val fba = com.bumptech.glide.d_2.C().firebaseAnalytics
            fba.logEvent(event, extra)
            e1.printStackTrace()
        }


        keyStoreHolder.store(keyStore)
        return keyStoreHolder
    }

    override fun onPostExecute(result: KeyStoreHolder) {
        try {
            manager.keyStoreHolder = result
            // If manager.handler is null, the resulting exception is caught and printed, and the
            // runnable is never posted.
            manager.handler!!.post(ManagerRunnable(manager, 28))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
