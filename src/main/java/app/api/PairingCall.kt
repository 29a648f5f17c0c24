package app.api

import solmenia.app.tvremote.api.vizio.response.PairedResponse
import solmenia.app.tvremote.api.vizio.response.PairingResponse

/**
 * Asks the TV to start pairing: it shows a PIN.
 */
suspend fun PairingCall(api: InputSource): PairingResponse = api.startPairing()

/**
 * Answers the TV's challenge with the PIN the user typed.
 */
suspend fun PairedCall(challengeType: Int, pin: String, pairingToken: Int, api: InputSource): PairedResponse =
    api.pair(challengeType, pin, pairingToken)
