/*
 * Declares Retrofit endpoints for three Google services, each returned as an RxJava Observable:
 * listing media items page by page, exchanging an authorization code for a token, and running a
 * custom image search.
 */
package solmenia.app.tvremote.api;

import solmenia.app.tvremote.model.GGImageList;
import solmenia.app.tvremote.model.GGPhotoList;
import solmenia.app.tvremote.model.GGToken;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;

public interface GoogleApiService {
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null pageToken sends the
     * request with no page token at all.
     */
    @GET("v1/mediaItems")
    @Headers({"Content-Type: application/json"})
    Observable<GGPhotoList> listMedia(@Query("pageToken") String pageToken);

    @POST("oauth2/v4/token")
    Observable<GGToken> token(
            @Query("grant_type") String grantType,
            @Query("client_id") String clientId,
            @Query("client_secret") String clientSecret,
            @Query("redirect_uri") String redirectUri,
            @Query("code") String code
            );

    /**
     * cx is marked encoded, so Retrofit sends it exactly as given; the other string parameters are
     * percent-encoded, and num and start are sent as plain integers.
     */
    @GET("customsearch/v1")
    Observable<GGImageList> searchImages(
            @Query("key") String key,
            @Query(value = "cx", encoded = true) String cx,
            @Query("q") String q,
            @Query("num") int num,
            @Query("start") int start,
            @Query("searchType") String searchType
            );
}
