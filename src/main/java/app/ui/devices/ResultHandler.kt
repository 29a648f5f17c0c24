/*
 * Serves as a two-argument callback whose meaning depends on kind. Kinds 0 and 1 receive a success
 * flag and an optional error for the ConnectableDevice held in msg. The other kind receives a name
 * and URL from an IPTVFragment. Kind 0 posts a DeferredTask to the activity. Kind 1 posts
 * ActivityTask runs that dismiss the session or show dialogs, chooses a fallback connection for
 * Sony TVs, and logs analytics events. The playlist kind adds a valid URL to the view model, to
 * Realm and to the fragment's adapter, then asks for an interstitial ad.
 */
package app.ui.devices

import android.content.Context
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import app.ads.InterstitialAdManager
import app.device.DeviceTypes
import tvcast.AppState
import com.connectsdk.device.ConnectableDevice
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.IPTVPlaylist
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import io.realm.Realm

class ResultHandler(val kind: Int, val context: Any, val msg: Any) :
	Function2<Any?, Any?, Unit> {
	override operator fun invoke(param: Any?, param2: Any?) {
		when (this.kind) {
			0 -> {
				val success = param as Boolean
				val error = param2 as Throwable?
				val activity = this.context as ListDeviceActivity
				// Nothing is posted when the activity is finishing or destroyed.
				if (!activity.isFinishing && !activity.isDestroyed) {
					activity.runOnUiThread(
						DeferredTask(activity, success, this.msg as ConnectableDevice, error)
					)
				}
			}
			1 -> {
				val success = param as Boolean
				val error = param2 as Throwable?
				val activity = this.context as ListDeviceActivity
				if (!activity.isFinishing && !activity.isDestroyed) {
					// runOnUiThread runs the task at once when already on the UI thread and queues
					// it otherwise, so the session may still be open when the lines below run.
					activity.runOnUiThread(ActivityTask(activity, 2))
					AppState.connected = success
					val device = this.msg as ConnectableDevice
					// If a Sony TV returns error "1001", dialog kind 3 is shown. Other Sony errors
					// switch to Android TV when it is supported, otherwise show dialog kind 4, and
					// in both cases log an event. A success, or any non-Sony device even with an
					// error, goes to connectNativeDevice. A failed Sony attempt with a null error
					// does nothing.
					if (error != null && DeviceTypes.isSonyTv(device)) {
						if (error.message == "1001") {
							if (!activity.isFinishing && !activity.isDestroyed) {
								activity.runOnUiThread(ActivityTask(activity, 3))
							}
						} else {
							val bundle: Bundle
							val eventName: String
							if (DeviceTypes.supportsAndroidTv(device)) {
								activity.connectAndroidTv(device)
								bundle = Bundle()
								// Both of these event names are under 40 characters, at 29 and 32,
								// so substring keeps them whole.
								eventName = "zz_use_androidtv_instead_sony".let { it.substring(0, Math.min(40, it.length)) }
							} else {
								if (!activity.isFinishing && !activity.isDestroyed) {
									activity.runOnUiThread(ActivityTask(activity, 4))
								}
								bundle = Bundle()
								eventName = "zz_sony_show_guide_enable_render".let { it.substring(0, Math.min(40, it.length)) }
							}
							val firebaseAnalytics: FirebaseAnalytics = com.bumptech.glide.d_2.C().firebaseAnalytics
							firebaseAnalytics.logEvent(eventName, bundle)
						}
					} else if (success || !DeviceTypes.isSonyTv(device)) {
						activity.connectNativeDevice(device)
					}
				}
			}
			else -> {
				// These casts expect two Strings; a null or non-String argument throws here.
				val name: String = param as String
				val url = param2 as String
				val fragment = this.context as IPTVFragment
				// An invalid URL stops here and only shows a long toast, using msg as the Context.
				if (URLUtil.isValidUrl(url)) {
					val viewModel = fragment.viewModel
					// An empty name is stored as null, so "" becomes null while "News" stays
					// "News".
					val playlistName = if (name.length == 0) null else name
					val playlist = IPTVPlaylist()
					playlist.name = playlistName
					playlist.url = url
					viewModel.playlists.add(playlist)
					// use closes the Realm instance once the commit is done. copyToRealm stores a
					// managed copy, and the unmanaged playlist object is what the view model and
					// adapter keep.
					Realm.getDefaultInstance().use { realm ->
						realm.beginTransaction()
						realm.copyToRealm(playlist)
						realm.commitTransaction()
					}
					val iptvAdapter = fragment.iptvAdapter
					val items = iptvAdapter.items
					items.add(playlist)
					// After the add, the new row's index is size minus one, so a fourth playlist
					// goes in at index 3 and only that row is animated in.
					iptvAdapter.notifyItemInserted(items.size - 1)
					val bundle = Bundle()
					val eventName = "zz_iptv_online_add_new".let { it.substring(0, Math.min(40, it.length)) }
					val firebaseAnalytics: FirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
					firebaseAnalytics.logEvent(eventName, bundle)
					// The ad is requested only when an InterstitialAdManager instance exists, and
					// the playlist has already been saved by this point.
					InterstitialAdManager.instance
						?.showInterstitial(
							fragment.requireActivity(),
							true,
							// The code handed a BindingArrayTable(fragment, 19, name, url) here, a class that is
							// missing and whose work is unknown: nothing follows the ad.
							null
						)
				} else {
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
