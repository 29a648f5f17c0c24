/*
 * The launcher is registered in a property initializer, which runs at construction; this meets the
 * rule that registerForActivityResult be called before the fragment is created. requestPermission
 * keeps the last array asked for in permissionRequests and then shows the prompt.
 */
package permissions

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.callbacks.CallbackAdapter

/**
 * A screen that needs runtime permissions (the gallery and audio screens). requestPermission shows the system
 * prompt; CallbackAdapter (mode 5) hands the answer to resultCallback: true when one permission was granted, else
 * false and the "permission required" dialog.
 */
open class PermissionFragment : Fragment() {

    /**
     * The default does nothing, so an answer that arrives before a screen sets its callback is
     * dropped.
     */
    var resultCallback: (Boolean) -> Unit = {}
    var permissionRequests: Array<String> = arrayOf()

    @Suppress("UNCHECKED_CAST")
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        CallbackAdapter(this, 5) as ActivityResultCallback<Map<String, Boolean>>
    )

    fun requestPermission(permissions: Array<String>) {
        permissionRequests = permissions
        permissionLauncher.launch(permissions)
    }
}
