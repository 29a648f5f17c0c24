/*
 * Declares the suspend calls a Vizio client makes. startPairing comes first, then pair with the
 * user's PIN or cancelPairing, both using the challenge type and token the start answered. After
 * that come the input list, key presses and app launches, each sent with the granted auth.
 */
package app.api

import solmenia.app.tvremote.api.vizio.response.ListOfInputsResponse
import solmenia.app.tvremote.api.vizio.response.PairedResponse
import solmenia.app.tvremote.api.vizio.response.PairingResponse

/**
 * A Vizio TV's SmartCast API (VizioApiClient speaks it). auth is the token pairing granted.
 */
interface InputSource {
    suspend fun startPairing(): PairingResponse

    suspend fun pair(challengeType: Int, pin: String, pairingToken: Int): PairedResponse

    suspend fun cancelPairing(challengeType: Int, pairingToken: Int)

    suspend fun getInputList(auth: String): ListOfInputsResponse

    /**
     * keys holds [codeset, code] pairs one after another; text goes as codeset 0 with the character's code.
     */
    suspend fun sendKeyCommands(auth: String, keys: List<Int>)

    suspend fun launchApp(auth: String, message: String?, nameSpace: Int, appId: String)
}
