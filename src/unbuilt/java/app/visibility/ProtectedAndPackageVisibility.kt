/*
 * Protected-and-package visibility ranks above private and private-to-this, cannot be compared
 * with internal, and sits below every other visibility. It normalizes to protected.
 */
package app.visibility

import app.descriptors.InternalVisibility
import app.descriptors.PrivateToThisVisibility
import app.descriptors.PrivateVisibility
import app.descriptors.ProtectedVisibility
import app.descriptors.Visibility

object ProtectedAndPackageVisibility : Visibility("protected_and_package", true) {
    override val internalDisplayName: String
        get() = "protected/*protected and package*/"

    override fun compareTo(visibility: Visibility): Int? = when {
        this == visibility -> 0
        // Null means the two visibilities have no order.
        visibility === InternalVisibility -> null
        visibility === PrivateVisibility || visibility === PrivateToThisVisibility -> 1
        else -> -1
    }

    override fun normalize(): Visibility = ProtectedVisibility
}
