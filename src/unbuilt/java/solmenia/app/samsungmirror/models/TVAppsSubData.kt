/*
 * Gson fills apps from the JSON key "data", a TVApp list.
 */
package solmenia.app.samsungmirror.models

import com.google.gson.annotations.SerializedName

data class TVAppsSubData(
    @SerializedName("data")
    val apps: ArrayList<TVApp>
)
