/*
 * Runs fetchApps on the IO dispatcher, saves the list to RemoteController.candidates, sets the
 * AppState scan flags around the fetch, then passes the list to the store callback.
 */
package app.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tvcast.AppState

class LoadListAction(private val store: (List<Any?>) -> Unit) {
    public suspend fun run() {
        val client = RemoteController.client
        AppState.appsScanning = true
        // A missing client or a null result both give an empty list.
        var result: List<Any?> =
            if (client == null) emptyList()
            else withContext(Dispatchers.IO) { fetchApps(client) } as List<Any?>?
                ?: emptyList()
        RemoteController.candidates = result
        AppState.appsScanning = false
        AppState.appsScanned = true
        store.invoke(result)
    }
}
