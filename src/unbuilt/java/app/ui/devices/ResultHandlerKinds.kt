// Part of app/ui/devices/ResultHandler.kt that waits for other issues: kind 1 (the Sony connect result that
// ListDeviceActivityKinds.kt builds as ConnectResultHandler(1, activity, device): ActivityTask 2-4, connectAndroidTv,
// connectNativeDevice). It goes back as it is, after kind 0 (built: the Vizio pairing result) in invoke()'s when.
package app.ui.devices
import android.content.Context
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import app.ads.InterstitialAdManager
import app.callbacks.BindingArrayTable
import app.device.DeviceTypes
import tvcast.AppState
import com.connectsdk.device.ConnectableDevice
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.model.IPTVPlaylist
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import io.realm.Realm

			1 -> {
				val success = param as Boolean
				val error = param2 as Throwable?
				val activity = this.context as ListDeviceActivity
				if (!activity.isFinishing && !activity.isDestroyed) {
					activity.runOnUiThread(ActivityTask(activity, 2))
					// Recorded even when the connection failed.
					AppState.connected = success
					val device = this.msg as ConnectableDevice
					if (error != null && DeviceTypes.isSonyTv(device)) {
						// A Sony error with exactly this message shows an alert and does not fall
						// back.
						if (error.message == "1001") {
							if (!activity.isFinishing && !activity.isDestroyed) {
								activity.runOnUiThread(ActivityTask(activity, 3))
							}
						} else {
							val bundle: Bundle
							val eventName: String
							// Other Sony errors switch to an Android TV connection when the device
							// supports it. Otherwise a guide alert is shown.
							if (DeviceTypes.supportsAndroidTv(device)) {
								activity.connectAndroidTv(device)
								bundle = Bundle()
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
