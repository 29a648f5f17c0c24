package app.ui.devices

import app.ui.DialogHelper
import tvcast.AppState
import com.connectsdk.device.ConnectableDevice
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity

/**
 * A single Runnable shared by three callers. Each constructor fixes kind and packs its arguments
 * into first, second, flag and extra. Kind 0 (a TV's pairing result) is built; kinds 1 and 2 (a fragment
 * transition's callbacks, Crashlytics' session reporting) copy library internals nothing here constructs: dropped.
 */
class DeferredTask private constructor(
	val kind: Int,
	val first: Any?,
	val second: Any?,
	val flag: Boolean,
	val extra: Any?,
) : Runnable {
	
	constructor(activity: ListDeviceActivity, success: Boolean, device: ConnectableDevice, error: Throwable?) :
		this(0, activity, device, success, error)
	
	override fun run() {
		when (this.kind) {
			0 -> {
				val activity: ListDeviceActivity = this.first as ListDeviceActivity
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				activity.activeSession = null
				// pairing mirrors the connection result.
				AppState.pairing = this.flag
				if (this.flag) {
					activity.connectNativeDevice(this.second as ConnectableDevice)
				} else {
					val error = this.extra as Throwable?
					if (error != null) {
						try {
							DialogHelper.showDialog(
								activity,
								activity.getString(2131886212),
								error.localizedMessage,
								isCancelable = false
							)
						} catch (e2: java.lang.Exception) {
							e2.printStackTrace()
						}
					}
				}
			}
		}
	}
}
