package network

import W6.A_2
import W6.B_2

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
        val httpClient = A_2().apply {
            c.add(PackageHeadersInterceptor())
            // Two 120-second timeouts are set on the builder.
            a(120, TimeUnit.SECONDS)
            c(120, TimeUnit.SECONDS)
        }

        val client = B_2(httpClient)

        // Responses are parsed with Gson and calls are returned as RxJava 2 types. Relative paths
        // resolve against the base URL.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .baseUrl("https://www.googleapis.com/")
            .build()
            .create(GoogleApiService::class.java)
    }
}
