package solmenia.app.tvremote.api.vizio.response

import com.google.gson.annotations.SerializedName

/**
 * The STATUS every Vizio answer carries; result is "SUCCESS" or the reason it failed (BLOCKED, PAIRING_DENIED, ...).
 */
data class Status(
    @SerializedName("RESULT") val result: String
)
