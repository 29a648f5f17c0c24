package app.callbacks

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's main screen (CastPermissionActivity and MainActivity); the service messages that
 * ServiceMessageCollector hands on join with the mirror screen.
 */
abstract class RemoteBaseActivity : AppCompatActivity()
