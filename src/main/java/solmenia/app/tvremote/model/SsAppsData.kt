/*
 * Gson fills these from the TV's JSON; @SerializedName maps the inner data array onto apps.
 */
package solmenia.app.tvremote.model

import com.google.gson.annotations.SerializedName

/**
 * A Samsung TV's answer to ed.installedApp.get: {"event":..,"data":{"data":[apps]}}.
 */
data class SsAppsData(val data: SsAppList)

data class SsAppList(@SerializedName("data") val apps: ArrayList<SsApp>)
