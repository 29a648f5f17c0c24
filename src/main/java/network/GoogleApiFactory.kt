package network

import okhttp3.OkHttpClient

import solmenia.app.tvremote.api.GoogleApiService

import java.util.concurrent.TimeUnit

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object GoogleApiFactory {
    /**
     * Builds a new client and service on every call.
     */
    fun createApiService(): GoogleApiService {
        val httpClient = OkHttpClient.Builder().apply {
            interceptors().add(PackageHeadersInterceptor())
            // Two 120-second timeouts are set on the builder.
            connectTimeout(120, TimeUnit.SECONDS)
            readTimeout(120, TimeUnit.SECONDS)
        }

        val client = httpClient.build()

        // Responses are parsed with Gson and calls are returned as RxJava 2 types. Relative paths
        // resolve against the base URL (the setting googleapis.url points it elsewhere, e.g. at a stand-in).
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .baseUrl(System.getProperty("googleapis.url", "https://www.googleapis.com/"))
            .build()
            .create(GoogleApiService::class.java)
    }
}
