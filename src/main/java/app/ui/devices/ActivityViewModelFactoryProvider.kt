/*
 * Supplies the activity's default ViewModel factory each time this zero-argument function is
 * invoked.
 */
package app.ui.devices

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactoryProvider(val activity: ComponentActivity) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return this.activity.defaultViewModelProviderFactory
    }
}
