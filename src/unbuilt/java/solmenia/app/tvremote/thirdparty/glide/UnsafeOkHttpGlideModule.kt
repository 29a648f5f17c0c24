/*
 * Registers a Glide network loader backed by an HTTP client that has an HTTP cache and a TLS setup
 * built on the platform's default trust manager. registerComponents builds the client first, then
 * wraps it in an HttpUrlLoaderFactory that it hands to the registry; applyOptions changes nothing.
 */
package solmenia.app.tvremote.thirdparty.glide

import android.content.Context
import com.bumptech.glide.e_2
import com.bumptech.glide.i_2
import glideloader.HttpUrlLoaderFactory
import glidemodule.BaseGlideModule
import httpcache.HttpCache
import httpclient.HttpClient
import httpclient.HttpClientBuilder
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class UnsafeOkHttpGlideModule : BaseGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: com.bumptech.glide.b_2,
        registry: i_2
    ) {
        val httpClient = try {

            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            ).apply {
                // A null KeyStore makes the factory use the system's default trust store.
                init(null as KeyStore?)
            }
            // first() throws if no X509TrustManager is present, which the catch below turns into a
            // RuntimeException.
            val trustManager = trustManagerFactory.trustManagers
                .filterIsInstance<X509TrustManager>()
                .first()

            val sslContext = SSLContext.getInstance("TLS").apply{
                // No key managers are passed, so no client certificate is presented.
                init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            }

            val builder = HttpClientBuilder().apply{
                sslSocketFactory(sslContext.socketFactory, trustManager)
                cache(HttpCache())
            }
            HttpClient(builder)
        } catch (e: Exception) {
            // Any setup failure is rethrown unchecked, so registration stops instead of going on
            // without a client.
            throw RuntimeException(e)
        }

        // Glide loads images through the client built above, which uses the platform's default certificate checks
        val factory = HttpUrlLoaderFactory(httpClient)
        registry.l(factory)
    }

    override fun applyOptions(context: Context, builder: e_2) {}
}
