package network

import W6.K_2
import W6.v_2

import b7.f_2

import com.bumptech.glide.d_2

/**
 * Adds the app's package name and a certificate header to every outgoing request.
 */
class PackageHeadersInterceptor : v_2 {
    override fun a(chain: f_2): K_2 {
        val context = d_2.C().applicationContext
        val originalRequest = chain.e
        val requestBuilder = originalRequest.a()

        val packageName: String = context.getPackageName()
        requestBuilder.b("X-Android-Package", packageName)

        // When no value is returned, an empty string is sent, so the header is always present.
        val sha1: String = d_2.E(
            context.packageManager,
            context.packageName
        ) ?: ""
        requestBuilder.b("X-Android-Cert", sha1)

        return chain.b(requestBuilder.a())
    }
}
