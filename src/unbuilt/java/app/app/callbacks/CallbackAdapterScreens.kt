// Parts of app/app/callbacks/CallbackAdapter.kt (built with the bottom navigation's onNavigationItemSelected) that wait
// for the screens they serve; each goes back into the class with its interface:
// - onActivityResult (ActivityResultCallback): mode 1, the screen-capture answer (CastPermissionActivity, CaptureStarter,
//   CaptureController, DelayedTask: the screen-mirror issue), goes back before the built `else` (permission answers).
// - onComplete (OnCompleteListener): Google sign-in (PreferenceStore, GoogleSignInHelper: the Google Drive/Photos issues).
// The product-details listener (mode 28) moved into BillingManager. Dropped: the branches that were copies of library
// internals and that nothing constructs: onCommitContent (androidx.core InputConnectionCompat), apply (Firebase
// sessions' EventGDTLogger), execute (datatransport's SynchronizationGuard), handle (Crashlytics deferred proxies),
// perform (material BottomSheetDragHandleView), run(Canvas) (material MaskableFrameLayout/NavigationView), both then
// (Firebase Remote Config, Crashlytics), and the constructors of modes 9 (DefaultTarget) and 10 (mediarouter).
package app.callbacks

import android.os.Handler
import android.os.Looper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import capture.CaptureController
import capture.CaptureStarter

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import tasks.DelayedTask
import util.PreferenceStore

class CallbackAdapterScreens(val target: Any, val mode: Int) :
    OnCompleteListener<Any?>,
    ActivityResultCallback<Any?> {

  override fun onActivityResult(result: Any?) {
    // Mode 1 handles a screen-capture request result; every other mode treats the result as a map
    // of permission name to grant flag.
    when (this.mode) {
      1 -> {
        val activityResult = result as ActivityResult
        val resultCode = activityResult.resultCode
        val activity = this.target as CastPermissionActivity
        // -1 is Activity.RESULT_OK; an OK result without data throws instead of starting capture.
        if (resultCode == -1) {
          val data = activityResult.data
              ?: throw IllegalArgumentException("onActivityResult: data = null")
          CaptureStarter(data).start(activity)
        } else {
          // On refusal, capture is stopped, the request flag is cleared and a message is shown,
          // and DelayedTask runs on the main thread 1000 ms later.
          CaptureController.stop(activity)
          activity.isCastRequested = false
          activity.showMessage(2131886456, 2131886455)
          Handler(Looper.getMainLooper()).postDelayed(DelayedTask(activity, 2), 1000L)
        }
      }
    }
  }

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
