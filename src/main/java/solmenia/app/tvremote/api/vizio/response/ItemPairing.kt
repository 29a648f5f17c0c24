package solmenia.app.tvremote.api.vizio.response

import com.google.gson.annotations.SerializedName

/**
 * The pairing the TV started (it shows the PIN): the PIN answers this challenge and token.
 */
data class ItemPairing(
    @SerializedName("CHALLENGE_TYPE") val challengeType: Int,
    @SerializedName("PAIRING_REQ_TOKEN") val pairingToken: Int
)
