/*
 * Gson maps the JSON "result" field, a list of lists of SonyApp entries, onto apps.
 */
package solmenia.app.tvremote.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SonyAppsData(@SerializedName("result") val apps: ArrayList<ArrayList<SonyApp>>)
