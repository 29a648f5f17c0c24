package solmenia.app.tvremote.api

import W6.O_2
import g4.n_2
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface IPTVService {
    /**
     * Body is streamed, not buffered; fileUrl overrides the base URL.
     */
    @Streaming
    @GET
    fun downloadFile(
        @Url fileUrl: String
    ): n_2<Response<O_2>>
}
