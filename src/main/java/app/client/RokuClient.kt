package app.client

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import solmenia.app.tvremote.network.rokufeature.RokuService

/**
 * Sends ECP requests to the Roku at baseUrl (http://ip:port).
 */
class RokuClient(baseUrl: String) {
    private val service: RokuService = Retrofit.Builder()
        .baseUrl("$baseUrl/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .build()
        .create(RokuService::class.java)

    // ECP answers a key or a launch it cannot do with an HTTP error (404 for a channel the Roku lacks): an answer, not a failure.
    suspend fun send(command: String) {
        try { service.keypress(command) } catch (e: HttpException) { }
    }

    suspend fun queryApps(): String {
        return service.queryTVChannels()
    }

    suspend fun launch(id: String) {
        try { service.launchApp(id) } catch (e: HttpException) { }
    }

    suspend fun isChannelInstalled(id: String): Boolean {
        return service.queryTVChannels().contains("id=\"$id\"")
    }
}
