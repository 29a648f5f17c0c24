package app.callbacks

import android.util.Log
import android.view.MenuItem

import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions

import app.drive.menu.CastsViewModel
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.navigation.NavigationBarView

// Shared callback object; `mode` selects what is done with `target`.
class CallbackAdapter(val target: Any, val mode: Int) :
    NavigationBarView.OnItemSelectedListener,
    OnFailureListener {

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

  /**
   * Any failure ends the loading state; the exception is not inspected (mode 8: the Drive screen's sign-in).
   */
  override fun onFailure(exception: Exception) {
    (this.target as CastsViewModel).isLoading.value = false
  }
}
