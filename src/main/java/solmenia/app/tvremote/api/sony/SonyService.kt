/*
 * Every call takes the full URL through @Url, so one Retrofit instance serves any TV address, and
 * the caller builds each address and header. Retrofit leaves out a null @Header, so accessControl
 * with a null authorization goes out with no Authorization header. ircc sends its SOAP body as a
 * plain String under the given Content-Type.
 */
package solmenia.app.tvremote.api.sony

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The Sony TV's public web API (JSON-RPC over HTTP): /sony/accessControl (actRegister, the PIN as Basic auth),
 * /sony/appControl (getApplicationList, setActiveApp, setTextForm) with the registration's auth cookie, and the
 * /sony/IRCC SOAP action for remote keys. Bodies go out as JSON (Gson), answers come back as text (Scalars).
 */
interface SonyService {
    @POST
    fun accessControl(@Url url: String, @Header("Authorization") authorization: String?,
                      @Body body: Map<String, @JvmSuppressWildcards Any>): Call<String>

    @POST
    fun appControl(@Url url: String, @Header("Cookie") cookie: String,
                   @Body body: Map<String, @JvmSuppressWildcards Any>): Call<String>

    @POST
    fun ircc(@Url url: String, @Header("Cookie") cookie: String, @Header("SOAPACTION") soapAction: String,
             @Header("Content-Type") contentType: String, @Body body: String): Call<String>
}
