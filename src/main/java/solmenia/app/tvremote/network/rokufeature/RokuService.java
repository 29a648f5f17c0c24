/*
 * Declares Roku endpoints as Kotlin suspend functions, which Java sees as methods that take a
 * Continuation and return Object: querying channels, launching or installing an app by id, and
 * sending a key press, with each id or key placed in the URL path.
 */
package solmenia.app.tvremote.network.rokufeature;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import kotlin.coroutines.Continuation;

public interface RokuService {

    /**
     * Only this call yields its body as a String; launch also yields a String, while install and
     * keypress yield the raw ResponseBody.
     */
    @GET("query/apps")
    @Headers("Accept: application/json")
    Object queryTVChannels(Continuation<? super String> continuation);

    @POST("launch/{appId}")
    @Headers("Accept: application/json")
    Object launchApp(@Path("appId") String appId, Continuation<? super String> continuation);

    @POST("install/{appId}")
    @Headers("Accept: application/json")
    Object installApp(@Path("appId") String appId, Continuation<? super ResponseBody> continuation);

    @POST("keypress/{key}")
    @Headers("Accept: application/json")
    Object keypress(@Path("key") String key, Continuation<? super ResponseBody> continuation);
}
