/*
 * Describes an app whose id, name, icon and app_type Gson reads, plus a nullable imageBase64 and a
 * favorite flag that defaults to false.
 */
package solmenia.app.tvremote.model

import com.google.gson.annotations.SerializedName

data class SsApp(
    val appId: String,
    @SerializedName("app_type") val appType: Int,
    val icon: String,
    val name: String,
    var imageBase64: String?,
    var isFavorite: Boolean = false
)
