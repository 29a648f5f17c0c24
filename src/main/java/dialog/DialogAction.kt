/*
 * Invoking it hands the permissions array given at construction to the fragment's
 * requestPermission.
 */
package dialog

import permissions.PermissionFragment

/** A dialog button's action: kind 1 asks the fragment again for the permissions it was refused. */
class DialogAction(val kind: Int, val fragment: PermissionFragment, val permissions: Array<String>) : () -> Unit {
    override fun invoke() = fragment.requestPermission(permissions)
}
