// Parts of app/app/callbacks/CallbackAdapter.kt (built with the bottom navigation's onNavigationItemSelected) that wait
// for the screens they serve; each goes back into the class with its interface:
// - onActivityResult (ActivityResultCallback): mode 1, the screen-capture answer (CastPermissionActivity, CaptureStarter,
//   CaptureController, DelayedTask: the screen-mirror issue); other modes, permission answers (PermissionFragment,
//   DialogAction, FragmentAction, DialogClickListener, NegativeClickListener: the gallery/audio issues).
// - onComplete (OnCompleteListener): Google sign-in (PreferenceStore, GoogleSignInHelper: the Google Drive/Photos issues).
// - onConfigureTab (TabLayoutMediator.TabConfigurationStrategy): tabs of AudioViewPagerFragment (4), PhotosFragment (6),
//   VideosFragment (else).
// The product-details listener (mode 28) moved into BillingManager. Dropped: the branches that were copies of library
// internals and that nothing constructs: onCommitContent (androidx.core InputConnectionCompat), apply (Firebase
// sessions' EventGDTLogger), execute (datatransport's SynchronizationGuard), handle (Crashlytics deferred proxies),
// perform (material BottomSheetDragHandleView), run(Canvas) (material MaskableFrameLayout/NavigationView), both then
// (Firebase Remote Config, Crashlytics), and the constructors of modes 9 (DefaultTarget) and 10 (mediarouter).
package app.callbacks

import android.app.AlertDialog
import android.content.res.Resources
import android.os.Handler
import android.os.Looper

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat

import capture.CaptureController
import capture.CaptureStarter

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import dialog.DialogAction

import solmenia.app.tvremote.ui.fragment.audio.AudioViewPagerFragment
import solmenia.app.tvremote.ui.fragment.gallery.PhotosFragment
import solmenia.app.tvremote.ui.fragment.gallery.VideosFragment

import permissions.PermissionFragment
import tasks.DelayedTask
import app.ui.DialogClickListener
import util.PreferenceStore

class CallbackAdapterScreens(val target: Any, val mode: Int) :
    OnCompleteListener<Any?>,
    ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy {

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
      else -> {
        val iterator = (result as Map<*, *>).entries.iterator()
        var index = 0
        // A single granted entry is enough to report success; an empty map counts as nothing
        // granted.
        var anyGranted = false
        while (iterator.hasNext()) {
          if (iterator.next().value as Boolean) {
            anyGranted = true
          }
        }
        val fragment = this.target as PermissionFragment
        if (!anyGranted) {
          fragment.resultCallback.invoke(false)
          val permissionRequests = fragment.permissionRequests
          val length = permissionRequests.size
          // Both ways out of the loop assign the builder before it is shown.
          lateinit var builder: AlertDialog.Builder
          // This loop stops at the first permission for which no rationale may be shown. That one
          // gets a dialog with a negative button; otherwise the dialog offers only the positive
          // action.
          while (true) {
            if (index >= length) {
              // Every permission may still be requested again
              val context = fragment.requireContext()
              val title = fragment.getString(2131886464)
              val message = fragment.getString(2131886321)
              val positiveText = fragment.getString(2131886448)
              val action = DialogAction(1, fragment, permissionRequests)
              builder = AlertDialog.Builder(context)
              builder.setTitle(title)
              builder.setMessage(message)
              builder.setCancelable(true)
              builder.setPositiveButton(positiveText, DialogClickListener(action, 0))
              break
            }
            val permission = permissionRequests[index]
            if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), permission)) {
              index++
              continue
            }
            val context = fragment.requireContext()
            val title = fragment.getString(2131886464)
            val message = fragment.getString(2131886321)
            val positiveText = fragment.getString(2131886448)
            val action = FragmentAction(fragment, 5)
            builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(positiveText, DialogClickListener(action, 0))
            builder.setNegativeButton(context.getString(2131886147), NegativeClickListener(1))
            break
          }
          builder.create().show()
          return
        }
        fragment.resultCallback.invoke(true)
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

  /**
   * Mode 4 has three tabs: positions 0 and 1 each get their own label, and any higher position
   * uses the third label.
   */
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    when (this.mode) {
      4 -> {
        val fragment = this.target as AudioViewPagerFragment
        val resources: Resources
        val textRes: Int
        if (position != 0) {
          if (position != 1) {
            resources = fragment.requireContext().resources
            textRes = 2131886128
          } else {
            resources = fragment.requireContext().resources
            textRes = 2131886117
          }
        } else {
          resources = fragment.requireContext().resources
          textRes = 2131886119
        }
        tab.setText(resources.getText(textRes))
      }
      6 -> {
        val fragment = this.target as PhotosFragment
        // A fragment that is not attached has no context, and requireContext would throw, so its
        // tab is left without text.
        if (fragment.context != null) {
          val resources: Resources
          val textRes: Int
          if (position == 0) {
            resources = fragment.requireContext().resources
            textRes = 2131886119
          } else {
            resources = fragment.requireContext().resources
            textRes = 2131886117
          }
          tab.setText(resources.getText(textRes))
        }
      }
      else -> {
        val fragment = this.target as VideosFragment
        if (fragment.context != null) {
          val resources: Resources
          val textRes: Int
          if (position == 0) {
            resources = fragment.requireContext().resources
            textRes = 2131886119
          } else {
            resources = fragment.requireContext().resources
            textRes = 2131886117
          }
          tab.setText(resources.getText(textRes))
        }
      }
    }
  }

}
