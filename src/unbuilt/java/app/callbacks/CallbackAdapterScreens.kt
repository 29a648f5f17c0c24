// Parts of app/callbacks/CallbackAdapter.kt (built with the bottom navigation's onNavigationItemSelected) that wait
// for the screens they serve; each goes back into the class with its interface:
// - onComplete (OnCompleteListener): Google sign-in (PreferenceStore, GoogleSignInHelper, both missing).
// The product-details listener (mode 28) moved into BillingManager. Dropped: the branches that were copies of library
// internals and that nothing constructs: onCommitContent (androidx.core InputConnectionCompat), apply (Firebase
// sessions' EventGDTLogger), execute (datatransport's SynchronizationGuard), handle (Crashlytics deferred proxies),
// perform (material BottomSheetDragHandleView), run(Canvas) (material MaskableFrameLayout/NavigationView), both then
// (Firebase Remote Config, Crashlytics), and the constructors of modes 9 (DefaultTarget) and 10 (mediarouter).
package app.callbacks

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import util.PreferenceStore

class CallbackAdapterScreens(val target: Any, val mode: Int) :
    OnCompleteListener<Any?> {

  /**
   * The account's server auth code is stored under "google_server_auth_code" before it is passed
   * to GoogleSignInHelper, so the stored value is already in place when the helper receives it.
   */
  override fun onComplete(task: Task<Any?>) {
    try {
      // A missing server auth code is saved and passed on as an empty string.
      var serverAuthCode = (task.getResult(ApiException::class.java) as GoogleSignInAccount).serverAuthCode
      if (serverAuthCode == null) {
        serverAuthCode = ""
      }
      // The preference store is created on first use if no instance exists yet.
      if (PreferenceStore.instance == null) {
        PreferenceStore.instance = PreferenceStore(1)
      }
      val preferenceStore = PreferenceStore.instance
      preferenceStore?.save(serverAuthCode, "google_server_auth_code")
      GoogleSignInHelper.onServerAuthCode(serverAuthCode)
    } catch (e: ApiException) {
      e.printStackTrace()
    }
  }
}
