/*
 * Implements several Android, Material and Play services callback interfaces on one object that
 * holds an untyped `target` and an integer `mode`. Each callback casts `target` to the type it
 * expects, so registering the object for a callback whose target type differs throws
 * ClassCastException. Only onActivityResult and onConfigureTab branch on `mode`. Navigation-bar
 * selection builds NavOptions and navigates the NavController. Activity results either pass the
 * returned intent to IntentAction.Connect or report permission outcomes to a PermissionFragment.
 * Tab configuration sets titles, refresh reloads apps, and failure clears a loading flag.
 */
package app.callbacks

import android.app.AlertDialog
import android.content.res.Resources
import android.util.Log
import android.view.MenuItem

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat

import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.navigation.NavigationBarView
import app.drive.menu.CastsViewModel
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import dialog.DialogAction

import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import solmenia.app.tvremote.ui.fragment.audio.AudioViewPagerFragment
import solmenia.app.tvremote.ui.fragment.gallery.PhotosFragment
import solmenia.app.tvremote.ui.fragment.gallery.VideosFragment

import permissions.PermissionFragment
import app.ui.DialogClickListener
import solmenia.app.mirror.service.notification.IntentAction

// Shared callback object; `mode` selects what is done with `target`.
class CallbackAdapter(val target: Any, val mode: Int) :
    NavigationBarView.OnItemSelectedListener,
    ActivityResultCallback<Any?>,
    TabLayoutMediator.TabConfigurationStrategy,
    SwipeRefreshLayout.OnRefreshListener,
    OnFailureListener {

  /**
   * Mode 3: the apps screen's pull-to-refresh loads the TV's apps again, past any list in hand.
   */
  override fun onRefresh() {
    (this.target as AppsFragment).viewModel.loadApps(forceReload = true)
  }

  /**
   * Animation resources depend only on the kind of the selected item's node, and navigation is
   * always single-top with state restore. Both `!!` throw NullPointerException if there is no
   * current destination or it has no parent graph.
   */
  override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
    val navController = this.target as NavController
    val currentDestination = navController.currentDestination
    val parent = currentDestination!!.parent
    val itemId = menuItem.itemId
    val enterAnim: Int
    val exitAnim: Int
    val popEnterAnim: Int
    val popExitAnim: Int
    // The `true` argument lets the lookup climb into enclosing graphs when the id is not found in
    // this parent.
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
      // An id of -1 sets no pop-up target, so these items navigate without clearing the back
      // stack.
      popUpToId = -1
      popUpToSaveState = false
    }
    val navOptions = NavOptions.Builder()
        .setLaunchSingleTop(true)
        .setRestoreState(true)
        .setPopUpTo(popUpToId, false, popUpToSaveState)
        .setEnterAnim(enterAnim)
        .setExitAnim(exitAnim)
        .setPopEnterAnim(popEnterAnim)
        .setPopExitAnim(popExitAnim)
        .build()
    // Returns true only when the item's id appears in the new current destination's hierarchy,
    // which also covers an item that names a nested graph. False tells the navigation bar not to
    // mark the item as selected.
    return try {
      navController.navigate(menuItem.itemId, null, navOptions)
      val destination = navController.currentDestination
      destination != null && destination.hierarchy.any { it.id == menuItem.itemId }
    } catch (e: IllegalArgumentException) {
      Log.i(
        "NavigationUI", "Ignoring onNavDestinationSelected for MenuItem ${NavDestination.getDisplayName(
          navController.context,
          menuItem.itemId
        )} as it cannot be found from the current destination ${navController.currentDestination}", e
      )
      false
    }
  }

  override fun onActivityResult(result: Any?) {
    when (this.mode) {
      1 -> {
        val activityResult = result as ActivityResult
        val resultCode = activityResult.resultCode
        val activity = this.target as CastPermissionActivity
        // Only result code -1 goes on to connect, and it then requires non-null data or throws.
        // Every other code takes the refusal path.
        if (resultCode == -1) {
          val data = activityResult.data
              ?: throw IllegalArgumentException("onActivityResult: data = null")
          IntentAction.Connect(data).handle(activity)
        } else {
          // On refusal, capture is stopped, the request flag is cleared and a message is shown.
          // The code then posted a DelayedTask(activity, 2) 1000 ms later: a class that is missing and whose
          // work is unknown; nothing follows here.
          IntentAction.Reset.handle(activity)
          activity.permissionPending = false
          activity.showAlert(2131886456, 2131886455)
        }
      }
      else -> {
        // Every entry is scanned, and one granted value is enough. For example, {A=false, B=true}
        // sets anyGranted, so the callback gets true and no dialog is shown. A non-Boolean value
        // would throw on the cast.
        val iterator = (result as Map<*, *>).entries.iterator()
        var index = 0
        var anyGranted = false
        while (iterator.hasNext()) {
          if (iterator.next().value as Boolean) {
            anyGranted = true
          }
        }
        val fragment = this.target as PermissionFragment
        // The caller learns of the denial before any dialog appears. The dialog only offers a
        // follow-up action.
        if (!anyGranted) {
          fragment.resultCallback.invoke(false)
          val permissionRequests = fragment.permissionRequests
          val length = permissionRequests.size
          lateinit var builder: AlertDialog.Builder
          // The loop stops at the first permission for which no rationale should be shown and
          // builds a two-button dialog. If the end is reached, it builds a one-button dialog that
          // carries the whole list. For [A, B] with a rationale for A only, index goes from 0 to
          // 1, and B selects the two-button form. An empty list takes the one-button form at once.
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
            val action = ScreenLambda(fragment, 5)
            builder = AlertDialog.Builder(context)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(positiveText, DialogClickListener(action, 0))
            builder.setNegativeButton(context.getString(2131886147), NegativeClickListener(1))
            break
          }
          // Each exit from the loop assigns `builder` before `break`, so the lateinit read here is
          // always initialised.
          builder.create().show()
          return
        }
        fragment.resultCallback.invoke(true)
      }
    }
  }

  /**
   * In mode 4, positions 0 and 1 get their own titles, and position 2 and above share a third.
   * Modes 6 and all others give position 0 one title and every other position a second. Mode 4
   * calls requireContext unchecked and throws if the fragment is detached.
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
        // With no context, the tab is left without text rather than throwing.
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
   * Any failure ends the loading state; the exception is not inspected (mode 8: the Drive screen's sign-in).
   */
  override fun onFailure(exception: Exception) {
    (this.target as CastsViewModel).isLoading.value = false
  }
}
