/*
 * When invoked, returns the activity's ViewModel store in mode 0, or its default creation extras
 * in any other mode.
 */
package app.ui.devices

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelStoreProvider(
    val activity: ComponentActivity,
    val mode: Int
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return when (mode) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
