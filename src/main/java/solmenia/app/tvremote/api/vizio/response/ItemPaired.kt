package solmenia.app.tvremote.api.vizio.response

import com.google.gson.annotations.SerializedName

/**
 * What the TV grants for the right PIN: the token later requests carry in their AUTH header.
 */
data class ItemPaired(
    @SerializedName("AUTH_TOKEN") val authToken: String
)
