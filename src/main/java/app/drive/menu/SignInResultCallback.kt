/*
 * Handles Google sign-in activity results for the Drive fragment, with caseIndex choosing between
 * two flows. Index 0 does not parse the returned intent; on success it connects whatever account
 * GoogleSignIn last stored. Any other index parses the account from the returned intent
 * asynchronously. Success then goes to a MultiActionCallback and failure to a CallbackAdapter,
 * both built on the fragment's view model.
 */
package app.drive.menu

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.callbacks.CallbackAdapter
import app.tvremote.actions.MultiActionCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment

class SignInResultCallback(
    @JvmField val fragment: GoogleDriveFragment, @JvmField val caseIndex: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (caseIndex) {
            0 -> {
                // -1 is Activity.RESULT_OK. Cancelled results, a missing data intent or a fragment
                // without an activity all end without any action.
                if (result.resultCode == -1 && result.data != null) {
                    if (fragment.getActivity() != null) {
                        val lastSignedInAccount =
                            GoogleSignIn.getLastSignedInAccount(fragment.requireActivity())
                        // If no account has been stored, nothing is connected.
                        if (lastSignedInAccount != null) {
                            val viewModel = fragment.viewModel
                            val context = fragment.requireContext()
                            viewModel.connectAccount(context, lastSignedInAccount)
                        }
                    }
                }
            }

            else -> {
                if (result.resultCode == -1) {
                    val data: Intent? = result.data
                    if (data != null) {
                        if (fragment.getActivity() != null) {
                            val viewModel = fragment.viewModel
                            val activity = fragment.requireActivity()
                            val permissionLauncher = fragment.permissionLauncher
                            // getSignedInAccountFromIntent returns a Task, so the outcome arrives
                            // later through the listeners attached below, not here.
                            val signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(
                                data
                            )
                            // The handler captures the activity and the fragment's permission
                            // launcher as they are now, when the result arrives.
                            val successHandler = MultiActionCallback(viewModel, 1, activity, permissionLauncher)
                            signedInAccountFromIntent.addOnSuccessListener(
                                successHandler
                            ).addOnFailureListener(
                                CallbackAdapter(viewModel, 8)
                            )
                        }
                    }
                }
            }
        }
    }
}
