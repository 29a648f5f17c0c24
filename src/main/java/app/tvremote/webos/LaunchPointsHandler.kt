/*
 * Turns the webOS launch points JSON array into LGApp entries, picking an image URL for each app
 * and recording the ids of a few known apps in RemoteCommands. The finished list is cached there
 * and then passed to the optional callback.
 */
package app.tvremote.webos

import com.connectsdk.service.WebOSTVService
import com.connectsdk.service.command.ServiceCommandError
import solmenia.app.tvremote.model.LGApp
import org.json.JSONArray
import org.json.JSONObject

class LaunchPointsHandler(
  private val callback: ((List<LGApp>) -> Unit)?,
) : WebOSTVService.LaunchPointsListener {
  override fun onSuccess(result: JSONArray) {
    val appList = mutableListOf<LGApp>()
    for (i in 0..<result.length()) {
      val app = result[i] as JSONObject

      // Entries without a string id are skipped, and a missing title becomes an empty name.
      val appId = (app["id"] as? String) ?: continue
      val appName = (app["title"] as? String) ?: ""

      var appImage: String?

      val bgEmpty = (app.opt("bgColor") as? String)?.isEmpty() == true
      // An empty bgColor makes largeIcon the first choice, with icon as the fallback; otherwise
      // the order is reversed. For example, bgColor "" with no largeIcon yields icon.
      val key = if (bgEmpty) "largeIcon" else "icon"
      val reserve = if (bgEmpty) "icon" else "largeIcon"

      appImage = (app.opt(key) as? String)
      if (appImage == null) {
        appImage = (app.opt(reserve) as? String)
      }

      appImage?.let {
        // A URL containing one of these file names is replaced by the plain icon when that is a
        // string, and is kept otherwise.
        if (it.contains("lgstore_130x130.png") ||
          it.contains("sports_icon.png.png") ||
          it.contains("webbrowser_large_icon.png") ||
          it.contains("icon_photovideo.png") ||
          it.contains("icon_music.png")
        ) {
          appImage = app.opt("icon") as? String ?: it
        }
      }

      // Names are lowercased first, so "YouTube" still updates youtubeId.
      when (appName.lowercase()) {
        "netflix" -> RemoteCommands.netflixId = appId
        "youtube" -> RemoteCommands.youtubeId = appId
        "apple tv" -> RemoteCommands.appleTvId = appId
      }

      appList.add(LGApp(appId, appName, appImage))
    }

    RemoteCommands.appList = appList
    callback?.invoke(appList)
  }

  override fun onError(error: ServiceCommandError) {
    callback?.invoke(emptyList())
  }
}
