/*
 * Wraps the text in a request body and sends it through remoteApi, which must already be set.
 */
package app.firetv.pairing

import solmenia.app.tvremote.api.firetv.parameters.KeyboardTextRequestBody

suspend fun keyboardTextCoroutine(params: Map<String, String?>, text: String): Any {
    return FireTVManager.remoteApi!!.sendKeyboardString(params, KeyboardTextRequestBody(text))
}
