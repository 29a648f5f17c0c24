/*
 * Package visibility ranks above private and private-to-this and below every other visibility. It
 * displays as public with a package marker and normalizes to protected.
 */
package app.visibility

import app.descriptors.PrivateToThisVisibility
import app.descriptors.PrivateVisibility
import app.descriptors.ProtectedVisibility
import app.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override val internalDisplayName: String
        get() = "public/*package*/"

    override fun compareTo(visibility: Visibility): Int? = when {
        this === visibility -> 0
        visibility === PrivateVisibility || visibility === PrivateToThisVisibility -> 1
        else -> -1
    }

    override fun normalize(): Visibility = ProtectedVisibility
}
