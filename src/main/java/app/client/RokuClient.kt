/*
 * Wraps a Retrofit RokuService that returns raw strings. Key and launch calls drop failures, while
 * the queries report them to the caller.
 */
package app.client

import java.io.IOException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import solmenia.app.tvremote.network.rokufeature.RokuService

/**
 * Sends ECP requests to the Roku at baseUrl (http://ip:port).
 */
class RokuClient(baseUrl: String) {
    /**
     * The slash is added because Retrofit needs a base URL ending in one, and baseUrl comes
     * without it.
     */
    private val service: RokuService = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
        .create(RokuService::class.java)

    // ECP answers a key or a launch it cannot do with an HTTP error (404 for a channel the Roku lacks): an answer, not a failure.
    // A Roku that does not answer (off, or gone from the network) drops the key, as the other TVs' key paths do.
    suspend fun send(command: String) {
        try { service.keypress(command) } catch (e: HttpException) { } catch (e: IOException) { e.printStackTrace() }
    }

    suspend fun queryApps(): String {
        return service.queryTVChannels()
    }

    suspend fun launch(id: String) {
        try { service.launchApp(id) } catch (e: HttpException) { } catch (e: IOException) { e.printStackTrace() }
    }

    suspend fun isChannelInstalled(id: String): Boolean {
        return try {
            // The id is matched with its quotes, so id "12" matches id="12" but not id="123". An
            // HTTP error is not caught here and reaches the caller.
            service.queryTVChannels().contains("id=\"$id\"")
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
