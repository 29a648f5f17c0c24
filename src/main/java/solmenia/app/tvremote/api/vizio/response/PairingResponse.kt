package solmenia.app.tvremote.api.vizio.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to pairing/start.
 */
data class PairingResponse(
    @SerializedName("STATUS") val status: Status,
    @SerializedName("ITEM") val item: ItemPairing?
)
