package app.client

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

    suspend fun send(command: String) {
        service.keypress(command)
    }

    suspend fun queryApps(): String {
        return service.queryTVChannels()
    }

    suspend fun launch(id: String) {
        service.launchApp(id)
    }

    suspend fun isChannelInstalled(id: String): Boolean {
        return service.queryTVChannels().contains("id=\"$id\"")
    }
}
