package app.ui.devices

import android.app.AlertDialog
import android.view.View
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment

/**
 * The mode decides what type target is cast to. A mismatch throws ClassCastException on click.
 */
class ClickListener(val target: Any, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            4 -> {
                val fragment = target as GoogleDriveFragment
                val viewModel = fragment.getViewModel()
                val requireActivity = fragment.requireActivity()
                // requireActivity throws if the fragment is not attached. The fragment's own
                // launchers receive the sign-in and permission results.
                viewModel.startSignIn(requireActivity, fragment.signInLauncher, fragment.permissionLauncher)
            }
            else -> (target as AlertDialog).cancel()
        }
    }
}
