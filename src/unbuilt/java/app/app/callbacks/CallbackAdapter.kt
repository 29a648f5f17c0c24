package app.callbacks

import android.app.AlertDialog
import android.content.ClipData
import android.content.res.Resources
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.mediarouter.media.g0_2
import androidx.mediarouter.media.i0_2
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions

import capture.CaptureController
import capture.CaptureStarter

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import defaults.DefaultTarget
import dialog.DialogAction

import solmenia.app.tvremote.ui.fragment.audio.AudioViewPagerFragment
import solmenia.app.tvremote.ui.fragment.gallery.PhotosFragment
import solmenia.app.tvremote.ui.fragment.gallery.VideosFragment

import permissions.PermissionFragment
import tasks.DelayedTask
import text.StringHelper
import app.ui.DialogClickListener
import util.PreferenceStore
import viewmodel.LoadViewModel

import java.util.ArrayList
import java.util.concurrent.CountDownLatch

// Shared callback object; `mode` selects what is done with `target`.
class CallbackAdapter(val target: Any, val mode: Int) :
    OnCompleteListener<Any?>,
    ActivityResultCallback<Any?>,
    InputConnectionCompat.OnCommitContentListener,
    TabLayoutMediator.TabConfigurationStrategy,
    OnFailureListener,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    NavigationBarView.OnItemSelectedListener {

  constructor() : this(DefaultTarget.instance, 9)

  constructor(mediaRouter: i0_2, route: g0_2) : this(mediaRouter, 10)

  override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
    var extras = opts
    // Bit 1 asks for a read permission on the content URI
    if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
      try {
        // The read permission must be granted before the URI is handed to the view; if the request
        // throws, false tells the input method that nothing was inserted.
        inputContentInfo.requestPermission()
      } catch (e: Exception) {
        Log.w(
            "InputConnectionCompat",
            "Can't insert content from IME; requestPermission() failed",
            e,
        )
        return false
      }

      // The unwrapped content info is put in the extras so a receiver can reach it through the
      // androidx key.
      val contentInfo = inputContentInfo.unwrap() as Parcelable?
      extras = if (extras == null) Bundle() else Bundle(extras)
      extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
    }

    val clipData = ClipData(
        inputContentInfo.description,
        ClipData.Item(inputContentInfo.contentUri),
    )
    // Source 2: content coming from an input method
    val builder = ContentInfoCompat.Builder(clipData, 2)
    builder.setLinkUri(inputContentInfo.linkUri)
    builder.setExtras(extras)
    // performReceiveContent returns whatever part of the payload the view did not consume, so a
    // null result means all of it was taken and the commit reports success.
    return ViewCompat.performReceiveContent(this.target as View, builder.build()) == null
  }

  override fun apply(sessionEvent: Any?): Any? {
    return EventGDTLogger.a(this.target as EventGDTLogger, sessionEvent as SessionEvent)
  }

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

  /**
   * Mode 11 cleans up the event store, 12 loads client metrics, 13 runs the uploader step, and any
   * other mode runs the work initializer.
   */
  override fun execute(): Any? {
    when (this.mode) {
      11 -> return (this.target as EventStore).cleanUp()
      12 -> return (this.target as ClientHealthMetricsStore).loadClientMetrics()
      13 -> return Uploader.c(this.target as Uploader)
      else -> return WorkInitializer.a(this.target as WorkInitializer)
    }
  }

  /**
   * Mode 18 targets the native component proxy; every other mode targets the remote config
   * listener.
   */
  override fun handle(provider: Provider<Any?>) {
    when (this.mode) {
      18 -> CrashlyticsNativeComponentDeferredProxy.b(
          this.target as CrashlyticsNativeComponentDeferredProxy,
          provider,
      )
      else -> RemoteConfigDeferredProxy.a(this.target as CrashlyticsRemoteConfigListener, provider)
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

  /**
   * Any failure ends the loading state; the exception is not inspected.
   */
  override fun onFailure(exception: Exception) {
    (this.target as LoadViewModel).isLoading.value = false
  }

  override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
    val navController = this.target as NavController
    val currentDestination = navController.currentDestination
    // Both the current destination and its parent must be non-null, or this throws.
    val parent = currentDestination!!.parent
    val itemId = menuItem.itemId
    val enterAnim: Int
    val exitAnim: Int
    val popEnterAnim: Int
    val popExitAnim: Int
    // Destinations that start an activity use a different set of animations from the other
    // destinations.
    if (parent!!.findNode(itemId, true) is ActivityNavigator.Destination) {
      enterAnim = 2130772013
      exitAnim = 2130772014
      popEnterAnim = 2130772015
      popExitAnim = 2130772016
    } else {
      enterAnim = 2130837538
      exitAnim = 2130837539
      popEnterAnim = 2130837540
      popExitAnim = 2130837541
    }
    // Items outside the secondary menu category pop back to the start destination
    val popUpToId: Int
    val popUpToSaveState: Boolean
    if ((menuItem.order and 0x30000) == 0) {
      popUpToId = navController.graph.findStartDestination().id
      popUpToSaveState = true
    } else {
      // -1 as the pop-up target means nothing is popped and no state is saved.
      popUpToId = -1
      popUpToSaveState = false
    }
    // Single-top launching with restored state means that reselecting an item keeps one copy and
    // brings back that item's saved back stack.
    val navOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setRestoreState(true)
        .setPopUpTo(popUpToId, false, popUpToSaveState)
        .setEnterAnim(enterAnim)
        .setExitAnim(exitAnim)
        .setPopEnterAnim(popEnterAnim)
        .setPopExitAnim(popExitAnim)
        .build()
    // The item counts as selected only if navigation ends on a destination whose hierarchy
    // contains the item's id.
    return try {
      navController.navigate(menuItem.itemId, null, navOptions)
      val destination = navController.currentDestination
      destination != null && destination.hierarchy.any { it.id == menuItem.itemId }
    } catch (e: IllegalArgumentException) {
      // An id that cannot be reached from the current destination is logged, and false keeps the
      // menu item from being shown as selected.
      Log.i(
        "NavigationUI", "Ignoring onNavDestinationSelected for MenuItem ${NavDestination.getDisplayName(
          navController.context,
          menuItem.itemId
        )} as it cannot be found from the current destination ${navController.currentDestination}", e
      )
      false
    }
  }

  override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
    return BottomSheetDragHandleView.c(this.target as BottomSheetDragHandleView, view)
  }

  /**
   * Mode 16 draws the maskable layout; any other mode draws the navigation view.
   */
  override fun run(canvas: Canvas) {
    when (this.mode) {
      16 -> MaskableFrameLayout.b(this.target as MaskableFrameLayout, canvas)
      else -> NavigationView.a(this.target as NavigationView, canvas)
    }
  }

  override fun then(result: Any?): Task<Any?> {
    return ConfigFetchHandler.b(this.target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
  }

  /**
   * Modes 20 to 23 pick the continuation from the target's type; any other mode treats the target
   * as a Task.
   */
  override fun then(task: Task<Any?>): Any? {
    when (this.mode) {
      20 -> return SessionReportingCoordinator.b(this.target as SessionReportingCoordinator, task)

      21 -> return Utils.a(this.target as CountDownLatch, task)

      22 -> return CrashlyticsWorker.e(this.target as Runnable, task)

      23 -> return CrashlyticsWorker.f(this.target as SuccessContinuation<*, *>, task)

      else -> return FirebaseRemoteConfig.d(this.target as Task<*>, task)
    }
  }
}
