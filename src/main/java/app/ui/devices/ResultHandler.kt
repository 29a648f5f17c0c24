package app.ui.devices

import android.content.Context
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import app.ads.InterstitialAdManager
import com.connectsdk.device.ConnectableDevice
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.IPTVPlaylist
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import io.realm.Realm

/**
 * Kinds 0 and 1 expect a ListDeviceActivity context and a ConnectableDevice msg. Any other kind
 * expects an IPTVFragment context, a Context msg and (name, url) strings.
 */
class ResultHandler(val kind: Int, val context: Any, val msg: Any) :
	Function2<Any?, Any?, Unit> {
	override operator fun invoke(param: Any?, param2: Any?) {
		when (this.kind) {
			0 -> {
				val success = param as Boolean
				val error = param2 as Throwable?
				val activity = this.context as ListDeviceActivity
				// Callbacks that arrive after the activity is finishing or destroyed are dropped.
				if (!activity.isFinishing && !activity.isDestroyed) {
					activity.runOnUiThread(
						DeferredTask(activity, success, this.msg as ConnectableDevice, error)
					)
				}
			}
			// Kind 1 (Sony's connect result) waits in ResultHandlerKinds.kt (src/unbuilt).
			else -> {
				val name: String = param as String
				val url = param2 as String
				val fragment = this.context as IPTVFragment
				if (URLUtil.isValidUrl(url)) {
					val viewModel = fragment.viewModel
					// An empty name is stored as null.
					val playlistName = if (name.length == 0) null else name
					val playlist = IPTVPlaylist()
					playlist.name = playlistName
					playlist.url = url
					viewModel.playlists.add(playlist)
					// use closes the Realm instance even if the transaction throws.
					Realm.getDefaultInstance().use { realm ->
						realm.beginTransaction()
						realm.copyToRealm(playlist)
						realm.commitTransaction()
					}
					val iptvAdapter = fragment.iptvAdapter
					val items = iptvAdapter.items
					items.add(playlist)
					// Index of the appended row, for example 2 after a third playlist.
					iptvAdapter.notifyItemInserted(items.size - 1)
					val bundle = Bundle()
					val eventName = "zz_iptv_online_add_new".let { it.substring(0, Math.min(40, it.length)) }
					val firebaseAnalytics: FirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
					firebaseAnalytics.logEvent(eventName, bundle)
					// No interstitial is shown when no manager instance exists.
					InterstitialAdManager.instance
						?.showInterstitial(
							fragment.requireActivity(),
							true,
							// The code handed a BindingArrayTable(fragment, 19, name, url) here, a class that is
							// missing and whose work is unknown: nothing follows the ad.
							null
						)
				} else {
					// An invalid URL only shows a toast; nothing is added or saved.
					Toast.makeText(
						this.msg as Context,
						fragment.getString(2131886289),
						Toast.LENGTH_LONG
					).show()
				}
			}
		}
	}
}
