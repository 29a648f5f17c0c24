// Parts of app/ui/devices/ResultHandler.kt that wait for other issues: kind 0 (the Vizio pairing result that
// ListDeviceActivityKinds.kt builds as ConnectResultHandler(0, activity, device): DeferredTask). It goes back as it is,
// before kind 1 of invoke()'s when.
package app.ui.devices
import android.content.Context
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import app.ads.InterstitialAdManager
import app.callbacks.BindingArrayTable
import com.connectsdk.device.ConnectableDevice
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.model.IPTVPlaylist
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import io.realm.Realm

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
