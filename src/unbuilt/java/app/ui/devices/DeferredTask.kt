package app.ui.devices

import androidx.fragment.app.B0_2
import app.ui.DialogHelper
import tvcast.AppState
import app.util2.SharedViewMap
import com.connectsdk.device.ConnectableDevice
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity

/**
 * A single Runnable shared by three callers. Each constructor fixes kind and packs its arguments
 * into first, second, flag and extra.
 */
class DeferredTask private constructor(
	val kind: Int,
	val first: Any?,
	val second: Any?,
	val flag: Boolean,
	val extra: Any?,
) : Runnable {
	
	constructor(lastIn: B0_2, firstOut: B0_2, isPop: Boolean, lastInViews: SharedViewMap) :
		this(1, lastIn, firstOut, isPop, lastInViews)
	
	/**
	 * z goes into flag and str into extra, so run passes them back in their original order.
	 */
	constructor(coordinator: SessionReportingCoordinator, event: CrashlyticsReport.Session.Event, str: String, z: Boolean) :
		this(2, coordinator, event, z, str)
	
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
							DialogHelper.showAlert(
								activity,
								activity.getString(2131886212),
								error.localizedMessage,
								null,
								null,
								40
							)
						} catch (e2: java.lang.Exception) {
							e2.printStackTrace()
						}
					}
				}
			}
			1 -> {
				val inFragment = (this.first as B0_2).c
				val outFragment = (this.second as B0_2).c
				// flag (isPop) picks the outgoing fragment's callback; otherwise the incoming
				// one's.
				if (this.flag) {
					outFragment.getEnterTransitionCallback()
				} else {
					inFragment.getEnterTransitionCallback()
				}
			}
			else -> {
				SessionReportingCoordinator.a(
					this.first as SessionReportingCoordinator,
					this.second as CrashlyticsReport.Session.Event,
					this.extra as String,
					this.flag
				)
			}
		}
	}
}
