/*
 * Handles the result of a Google sign-in activity for GooglePhotosFragment, in one of two ways set
 * by kind. Kind 0 reads the last signed-in account and passes it to the view model's
 * handleSignInAccount. Any other kind reads the account from the returned intent and leaves the
 * outcome to the success and failure listeners on that task.
 */
package app.ui.auth

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import app.tvremote.actions.MultiActionCallback

class GoogleSignInResultCallback(private val fragment: GooglePhotosFragment, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        val a = activityResult
        when (kind) {
            0 -> {
                // Data must be present even though only the stored account is read. A cancelled
                // result or a null account does nothing.
                if (a.resultCode == Activity.RESULT_OK && a.data != null) {
                    fragment.activity?.also {
                        val ga = GoogleSignIn.getLastSignedInAccount(it)
                        ga?.also { ga ->
                            fragment.viewModel.handleSignInAccount(fragment.requireContext(), ga)
                        }
                    }
                }
            }
            else -> {
                if (a.resultCode == Activity.RESULT_OK) {
                    a.data?.also { intent ->
                        fragment.activity?.also {
                            fragment.viewModel.apply {
                                // requireActivity and requireContext run only while
                                // fragment.activity is non-null, so they do not throw here.
                                val activity = fragment.requireActivity()
                                GoogleSignIn.getSignedInAccountFromIntent(intent).addOnSuccessListener(MultiActionCallback(this, 2, activity, fragment.permissionLauncher)).addOnFailureListener(
                                    MultiCallback(0, this, activity)
                                )
                            }
                        }
                    }
                }
            }
        }

    }
}
