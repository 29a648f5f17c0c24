/*
 * Declares a Retrofit call that downloads from whatever full URL is passed in, streaming the body
 * instead of buffering it.
 */
package solmenia.app.samsungmirror.network

import a0.c0_2
import h.d.m
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IPTVService {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): m<Response<c0_2>>
}
