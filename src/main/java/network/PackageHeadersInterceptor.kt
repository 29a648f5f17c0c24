/*
 * Adds two headers to every outgoing request: the app's package name and the SHA-1 of its signing
 * certificate. Both values are read from the running application's context on each call, so
 * nothing is cached between requests. The original request is never changed; a copy with the extra
 * headers is sent on.
 */
package network

import android.content.pm.PackageManager

import okhttp3.Interceptor
import okhttp3.Response

import solmenia.app.tvremote.application.RemoteApplication

import java.security.MessageDigest
import com.bumptech.glide.d_2

class PackageHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = d_2.C().applicationContext
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()

        val packageName: String = context.getPackageName()
        requestBuilder.header("X-Android-Package", packageName)

        // With no signature the header is still sent, with an empty value.
        val sha1: String = signingCertificateSha1(
            context.packageManager,
            context.packageName
        ) ?: ""
        requestBuilder.header("X-Android-Cert", sha1)

        // Only the rebuilt request goes down the chain, so later interceptors and the server see
        // both headers.
        return chain.proceed(requestBuilder.build())
    }

    // The SHA-1 of the package's signing certificate in upper-case hex (the helper the code called is missing); null
    // when the package has no signature.
    @Suppress("DEPRECATION")
    private fun signingCertificateSha1(packageManager: PackageManager, packageName: String): String? =
        packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()?.let { signature ->
            MessageDigest.getInstance("SHA-1").digest(signature.toByteArray()).joinToString("") { "%02X".format(it) }
        }
}
