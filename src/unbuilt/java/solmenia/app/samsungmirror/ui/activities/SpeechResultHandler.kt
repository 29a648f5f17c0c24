/*
 * Sends the first recognized phrase of a speech result to the TV over one of three text paths
 * chosen by AppSettings. It stops early unless a_4 equals RESULT_OK, b_5 is non-null and the
 * EXTRA_RESULTS list is present and non-empty; only element 0 of that list is used.
 */
package solmenia.app.samsungmirror.ui.activities

import android.app.Activity
import android.os.Bundle
import android.speech.RecognizerIntent
import com.connectsdk.service.capability.TextInputControl
import solmenia.app.mirror.tv.AppSettings
import solmenia.app.mirror.tv.http.ChannelLauncher
import solmenia.app.mirror.tv.textinput.TextInputHandler
import solmenia.app.mirror.tv.websocket.WebSocketHolder
import solmenia.app.samsungmirror.application.RemoteApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import s.a.e.a
import s.a.e.b_2

object SpeechResultHandler : b_2<a> {
    override fun a(result: a) {
        if (result.a_4 != Activity.RESULT_OK) return
        result.b_5?.also { data ->

            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.also {
                it.takeIf { it.isNotEmpty() }?.let { it[0] }?.also { text ->

                    if (AppSettings.usesHttpTextInput()) {
                        val channelLauncher = ChannelLauncher
                        AppSettings.device?.ipAddress?.also { ipAddress ->
                            CoroutineScope(Job() + Dispatchers.IO).launch {
                                channelLauncher.sendText("http://${ipAddress}:8060", text)
                            }

                            val eventName = "zz_send_text"
                            RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, Bundle().apply {
                            })
                        }
                    } else if (AppSettings.usesTextInputControl()) {
                        val controlledInputHandler = TextInputHandler
                        // Subscribes with a null listener, then hands the text to TextInputHandler
                        // even when no device or capability was found.
                        AppSettings.device?.getCapability<TextInputControl?>(TextInputControl::class.java)?.subscribeTextInputStatus(
                            null
                        )
                        controlledInputHandler.inputText(text)
                    } else {
                        // When there is no WebSocketHolder instance, the text is dropped.
                        WebSocketHolder.getInstance()?.sendText(text)
                    }
                }

                return
            }
        }
    }
}
