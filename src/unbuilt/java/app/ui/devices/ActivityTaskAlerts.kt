// Kinds 3, 4 and the last (else) of app/ui/devices/ActivityTask.kt: the alerts of the Sony and Android TV connect
// paths, which wait for DialogHelper (its YouTube, review and native-key parts are other issues'). They go back into
// ActivityTask.run()'s when as they were, with `import app.ui.DialogHelper`.
package app.ui.devices

import app.ui.DialogHelper

fun ActivityTask.alerts() {
	val activity = this.context
	when (this.kind) {
			3 -> {
				try {
					DialogHelper.showAlert(
						activity,
						activity.getString(2131886212),
						activity.getString(2131886545),
						activity.getString(2131886448),
						null,
						32
					)
				} catch (e: java.lang.Exception) {
					// A failure while showing the alert is only printed, so this runnable never
					// throws from here.
					e.printStackTrace()
				}
				return
			}
			4 -> {
				try {
					DialogHelper.showAlert(
						activity,
						activity.getString(2131886433),
						activity.getString(2131886207),
						activity.getString(2131886448),
						null,
						32
					)
				} catch (e2: java.lang.Exception) {
					e2.printStackTrace()
				}
				return
			}
			else -> {
				try {
					DialogHelper.showAlert(
						activity,
						activity.getString(2131886212),
						activity.getString(2131886545),
						null,
						null,
						56
					)
				} catch (e3: java.lang.Exception) {
					e3.printStackTrace()
				}
				return
			}
	}
}
