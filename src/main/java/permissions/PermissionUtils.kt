/*
 * permissions picks the list by API level and then by type; hasPermission is true only when every
 * permission in that list is granted.
 */
package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** The runtime permissions a kind of media needs: 1 photos and videos (the gallery), else audio. */
object PermissionUtils {

    /**
     * For example, type 1 on API 34 needs both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO granted;
     * below API 33, every type checks READ_EXTERNAL_STORAGE alone.
     */
    fun permissions(type: Int): Array<String> = when {
        // Android 13 split the storage read permission into one per media kind.
        Build.VERSION.SDK_INT < 33 -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        type == 1 -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else -> arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
    }

    fun hasPermission(context: Context, type: Int): Boolean = permissions(type).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
