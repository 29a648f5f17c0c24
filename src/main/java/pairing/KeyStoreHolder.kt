/*
 * Loads the store from the app's files dir on construction, or starts an empty one when the file
 * is absent, and rewrites the whole file on each save. storeCertificate saves at once; changes
 * made directly to keyStore reach the file only through flush or store. getKeyManagers wraps the
 * same store in the platform's default key managers.
 */
package pairing

import android.content.Context
import java.io.File
import java.security.KeyStore
import java.security.cert.Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory

/**
 * The Android TV identity's key store, kept in a file of the app: the client key and certificate ("anymote-remote")
 * and the certificates of the TVs it paired with, which the remote session then trusts.
 */
class KeyStoreHolder(context: Context) {
    private val file = File(context.filesDir, "androidtv.keystore")
    val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
        if (file.exists()) file.inputStream().use { load(it, STORE_PASSWORD) } else load(null, null)
    }

    fun getKeyManagers(): Array<KeyManager> {
        val factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        factory.init(keyStore, null)
        return factory.keyManagers
    }

    fun flush() = store(keyStore)

    fun store(keyStore: KeyStore) {
        file.outputStream().use { keyStore.store(it, STORE_PASSWORD) }
    }

    fun storeCertificate(certificate: Certificate) {
        // The alias is androidtv- plus the certificate's hashCode, so storing an equal certificate
        // again replaces its own entry instead of adding a second one.
        keyStore.setCertificateEntry("androidtv-" + certificate.hashCode(), certificate)
        store(keyStore)
    }

    companion object {
        // The file's integrity password (a PKCS12 file stored without one drops its certificates); the key itself has none.
        private val STORE_PASSWORD = "anymote".toCharArray()
    }
}
