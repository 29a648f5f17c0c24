package solmenia.app.tvremote.api.vizio.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to the input list query; its status tells whether the TV still takes the saved token.
 */
data class ListOfInputsResponse(
    @SerializedName("STATUS") val status: Status
)
