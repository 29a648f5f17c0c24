/*
 * Runs one UI action on a ListDeviceActivity, chosen by the kind fixed at construction;
 * ResultHandler posts it through runOnUiThread, so each branch works on views and view-model
 * values from the main thread. The activity's activeSession is the shared state here: some kinds
 * only dismiss it, while others also set it to null.
 */
package app.ui.devices

import android.os.Bundle
import app.ui.DialogHelper
import com.google.firebase.analytics.FirebaseAnalytics
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.ui.activity.device.ListDeviceActivity

class ActivityTask(val context: ListDeviceActivity, val kind: Int) : Runnable {
	override fun run() {
		val activity: ListDeviceActivity = this.context
		when (this.kind) {
			// Kinds 0 and 1 dismiss the session but leave the reference in place, so a later kind
			// that reads activeSession still finds it.
			0 -> {
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				return
			}
			1 -> {
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				return
			}
			2 -> {
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				// Setting the field to null after dismissing means a later run finds no session
				// and skips dismiss; kinds 5, 8 and 9 do the same.
				activity.activeSession = null
				return
			}
			3 -> {
				// The exception is caught and printed, so a failure while showing the dialog does
				// not escape the posted Runnable on the UI thread.
				try {
					DialogHelper.showDialog(
						activity,
						activity.getString(2131886212),
						activity.getString(2131886545),
						activity.getString(2131886448),
						false
					)
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}
				return
			}
			4 -> {
				try {
					DialogHelper.showDialog(
						activity,
						activity.getString(2131886433),
						activity.getString(2131886207),
						activity.getString(2131886448),
						false
					)
				} catch (e2: java.lang.Exception) {
					e2.printStackTrace()
				}
				return
			}
			5 -> {
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				activity.activeSession = null
				return
			}
			6 -> {
				// The list is emptied and redrawn before the panel is shown, then updateListHeight
				// is called after the change in contents.
				activity.deviceAdapter.items.clear()
				activity.deviceAdapter.notifyDataSetChanged()
				activity.viewModel.panelVisible.setValue(true)
				activity.updateListHeight()
				return
			}
			7 -> {
				// The empty view's visibility follows the item count: 0 items sets it true and
				// logs the event, while 3 items hides it and logs nothing.
				val isEmpty: Boolean = activity.deviceAdapter.items.size == 0
				activity.viewModel.emptyVisible.setValue(isEmpty)
				if (isEmpty) {
					val bundle = Bundle()
					// event names are cut to at most 40 characters
					val eventName = "zz_device_not_found".let { it.substring(0, Math.min(40, it.length)) }
					val firebaseAnalytics: FirebaseAnalytics = RemoteApplication.instance.firebaseAnalytics
					firebaseAnalytics.logEvent(eventName, bundle)
				}
				return
			}
			8 -> {
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				activity.activeSession = null
				return
			}
			9 -> {
				val session = activity.activeSession
				if (session != null) {
					session.dismiss()
				}
				activity.activeSession = null
				return
			}
			else -> {
				// Any kind not listed above uses the two-string dialog form, with no button text
				// or cancelable flag passed.
				try {
					DialogHelper.showDialog(
						activity,
						activity.getString(2131886212),
						activity.getString(2131886545)
					)
				} catch (e3: java.lang.Exception) {
					e3.printStackTrace()
				}
				return
			}
		}
	}
}
