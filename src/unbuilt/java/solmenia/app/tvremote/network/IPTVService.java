/*
 * Retrofit endpoint that downloads a file from a full URL; @Streaming passes the body on without
 * buffering it in memory.
 */
package solmenia.app.tvremote.network;

import ae.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import t8.Call;

public interface IPTVService {

    @Streaming
    @GET
    Call<Response<ResponseBody>> downloadFile(@Url String url);
}
