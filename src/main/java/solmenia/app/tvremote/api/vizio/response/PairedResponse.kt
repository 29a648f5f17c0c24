package solmenia.app.tvremote.api.vizio.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to pairing/pair.
 */
data class PairedResponse(
    @SerializedName("STATUS") val status: Status,
    @SerializedName("ITEM") val item: ItemPaired?
)
