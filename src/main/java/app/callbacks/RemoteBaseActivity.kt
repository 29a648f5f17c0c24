/*
 * Gives the main screens a shared stream of service messages, with collection started once per
 * creation.
 */
package app.callbacks

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import solmenia.app.mirror.service.ServiceMessage

/**
 * The base of the app's main screen (CastPermissionActivity and MainActivity): while it is started it collects the
 * mirroring service's messages (LifecycleCollector), hands each on through serviceMessages and acts on it
 * (ScreenMirrorCollector).
 */
abstract class RemoteBaseActivity : AppCompatActivity() {
    /**
     * A SharedFlow with no replay and no buffer: emit waits for the collectors, and a message
     * emitted while nothing collects is lost.
     */
    val serviceMessages = MutableSharedFlow<ServiceMessage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched in lifecycleScope, so the collection is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = LifecycleCollector(this))
    }
}
