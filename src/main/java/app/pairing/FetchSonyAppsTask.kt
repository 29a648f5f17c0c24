/*
 * Fetches a TV's app list through the shared SonyRemoteState client and hands it to an optional
 * callback. The request runs on the IO dispatcher, and Gson parses the body. The flattened list is
 * stored in SonyRemoteState together with launch URIs for three known apps. Every failure path
 * ends with an empty list, including a missing client, a bad status, a null body or an exception.
 */
package app.pairing

import com.google.gson.Gson

import solmenia.app.tvremote.model.SonyApp
import solmenia.app.tvremote.model.SonyAppsData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchSonyAppsTask(
    private val host: String,
    private val registeredId: String,
    private val callback: ((List<SonyApp>) -> Unit)?
) {
    suspend fun run() {
        try {
            val client = SonyRemoteState.client
            val response = if (client != null) {
                withContext(Dispatchers.IO) { client.getAppList(host, registeredId) }
            } else {
                null
            }
            // A null response or any status other than 200 goes to the empty-list callback, and
            // the previously stored apps stay unchanged.
            if (response != null && response.code() == 200) {
                val bodyString = response.body()
                if (bodyString != null) {
                    val gson = Gson()
                    val appsData = gson.fromJson(bodyString, SonyAppsData::class.java)
                    SonyRemoteState.apps = appsData.apps.flatten()
                    SonyRemoteState.apps.forEach {
                        // Titles are compared in lowercase, so "YouTube" matches, and apps with no
                        // match leave the stored URIs as they were.
                        when (it.title.lowercase()) {
                            "netflix" -> {
                                SonyRemoteState.netflixUri = it.uri
                            }
                            "youtube" -> {
                                SonyRemoteState.youtubeUri = it.uri
                            }
                            "prime video" -> {
                                SonyRemoteState.primeVideoUri = it.uri
                            }
                        }
                    }
                    callback?.invoke(SonyRemoteState.apps)
                    return
                }
            }
            callback?.invoke(emptyList())
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(emptyList())
        }
    }

}
