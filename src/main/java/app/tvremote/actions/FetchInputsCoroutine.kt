/*
 * Asks the Vizio API for the input list under the given name and reduces the reply to one Boolean
 * passed to callback.
 */
package app.tvremote.actions

import solmenia.app.tvremote.api.vizio.response.ListOfInputsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetch Input List Request
 */
public suspend fun fetchInputsCoroutine(name: String, callback: (Boolean) -> Unit) {
    var response: ListOfInputsResponse? = null
    try {
        val api = VizioPairingManager.api
        if(api != null) {
            // The request runs on the IO dispatcher; with a null api no request is made, response
            // stays null and the callback gets false.
            response = withContext(Dispatchers.IO) {
                api.getInputList(name)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        callback.invoke(false)
        return
    }

    response.let {
        try {
            it.toString()
            // Gives true only for a non-null reply whose status result is exactly "SUCCESS".
            callback.invoke(
                    it != null && it.status.result == "SUCCESS"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            callback.invoke(false)
        }
    }
}
