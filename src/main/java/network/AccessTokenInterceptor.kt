/*
 * Adds the Bearer token given at construction to each request, replacing any Authorization header
 * the request already had. A new token needs a new interceptor.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's OAuth access token with every request (missing: written from GooglePhotosViewModel's call). */
class AccessTokenInterceptor(private val accessToken: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build())
}
