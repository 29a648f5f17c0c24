/*
 * Downloads a file from any full URL, streaming the body unbuffered; the caller reads and closes
 * it.
 */
package solmenia.app.tvremote.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IPTVService {
    @Streaming
    @GET
    fun downloadFile(
        @Url fileUrl: String
    ): Observable<Response<ResponseBody>>
}
