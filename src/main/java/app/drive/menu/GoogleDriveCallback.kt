/*
 * Runs one of several Google Drive screen actions against the fragment it was built with, chosen
 * by caseIndex. Case 0 handles a tap on a list position. A folder is pushed onto the view model's
 * id and name lists and then loaded. A file is cast straight from a public Drive URL, downloaded
 * on the IO dispatcher, or, when no device is connected, leads the main activity to another
 * section. Cases 1 to 3 push a new list into the adapter, refresh the toolbar title and rebuild
 * the options menu. Case 4 shows or hides the progress HUD, and any other index feeds it a
 * fraction as a percentage. Every branch returns Unit, and each expects the argument type it casts
 * to.
 */
package app.drive.menu

import app.ads.InterstitialAdManager
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.GoogleDriveItem
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import media.MediaType
import tvcast.AppState
import java.util.Arrays
import java.util.Locale
import util.StringUtils

/**
 * Each instance is bound to one caseIndex for its lifetime, so the same class serves as several
 * distinct callbacks. Passing an argument of the wrong type for that index throws
 * ClassCastException at the cast.
 */
class GoogleDriveCallback(@JvmField val fragment: GoogleDriveFragment, @JvmField val caseIndex: Int) : (Any?) -> Any? {
   override operator fun invoke(anObject: Any?): Any {
      when (caseIndex) {
         0 -> {
            anObject as Int
            val list = fragment.viewModel.items.value as List<*>?
            if (list != null && anObject < list.size) {
               val drive = list[anObject] as GoogleDriveItem
               // Folder detection is a substring match on the MIME type, so any type containing
               // "folder" takes this branch.
               if (drive.mimeType.contains("folder")) {
                  val viewModel = fragment.viewModel
                  val id = drive.id
                  // The shown items are cleared and the empty flag reset before loading, so the
                  // previous folder's entries are not displayed while the new one loads.
                  viewModel.itemsData.value = ArrayList()
                  viewModel.isEmpty.value = false
                  // folderIds and folderNames each gain exactly one entry per folder entered here,
                  // which keeps the two lists the same length.
                  viewModel.folderIds.add(id)
                  viewModel.loadFolder(id)
                  val arrayList = fragment.viewModel.folderNames
                  val name = drive.name
                  arrayList.add(name)
                  val listener = fragment.listener
                  if (listener != null) {
                     (listener as MainActivity).setToolbarTitle(drive.name)
                  }
                  // As with the other ad calls here, nothing is shown when there is no instance.
                  InterstitialAdManager.instance?.show(fragment.requireActivity(), null)
               } else if (AppState.isConnected()) {
                  // The direct-cast shortcut applies only to images that have a permissions list,
                  // on a device whose service names mention chromecast. Every other case falls
                  // through to the download path below.
                  val permissions = drive.permissions
                  if (permissions != null && drive.mimeType.contains("image/")) {
                     val connectableDevice = AppState.connectedDevice
                     if (connectableDevice != null) {
                        val serviceNames = connectableDevice.connectedServiceNames
                        // A null service-name string becomes empty, so the chromecast check below
                        // simply fails.
                        val className = if (serviceNames != null) {
                           serviceNames.lowercase(Locale.getDefault())
                        } else {
                           ""
                        }
                        if (className.contains("chromecast")) {
                           // only files shared with anyone can be loaded by the receiver
                           var sharedWithAnyone = false
                           // Stops at the first permission whose type is "anyone". An empty list
                           // leaves the flag false, and the file goes to the download path.
                           for (permission in permissions) {
                              if (permission.type == "anyone") {
                                 sharedWithAnyone = true
                                 break
                              }
                           }
                           if (sharedWithAnyone) {
                              // The file id is substituted into the Drive uc URL template.
                              // Locale.US keeps the formatting independent of the device locale.
                              val url = String.format(
                                 Locale.US,
                                 "https://drive.google.com/uc?id=%s",
                                 *Arrays.copyOf(arrayOf<Any?>(drive.id), 1)
                              )
                              // The image is opened as a one-element list starting at position 0.
                              // The listener cast is null-safe, so with no listener nothing opens,
                              // but the ad and the analytics event below still run.
                              val mediaItem = MediaItem(
                                 drive.name,
                                 url,
                                 drive.thumbnailLink,
                                 MediaType.IMAGE
                              )
                              (fragment.listener as MainActivity?)?.openMediaItem(arrayListOf(mediaItem), 0)
                              val interstitialAdManager = InterstitialAdManager.instance
                              if (interstitialAdManager != null) {
                                 interstitialAdManager.showInterstitial(fragment.requireActivity(), false, null)
                              }

                              val bundle = Bundle()
                              // The event is logged with an empty Bundle, so it carries no
                              // parameters.
                              val eventName = StringUtils.truncate(40, 22, 0, "zz_cast_photo_gg_drive", "substring(...)")
                              RemoteApplication.instance.firebaseAnalytics.logEvent(eventName, bundle)
                              // Returning here skips both the download path and its own
                              // interstitial request below.
                              return Unit
                           }
                        }
                     }
                  }

                  // Every connected-device case that did not return above lands here and downloads
                  // the file instead of casting it.
                  val viewmodel = fragment.viewModel
                  val listener = fragment.listener
                  val driveService = viewmodel.drive
                  // Without a drive service nothing is downloaded, yet the interstitial below is
                  // still requested.
                  if (driveService != null) {
                     // isDownloading is set on the calling thread before the coroutine starts. The
                     // new Job replaces whatever viewmodel.job held before.
                     viewmodel.isDownloading.value = true
                     viewmodel.job = viewmodel.viewModelScope.launch(Dispatchers.IO) {
                        // The listener was read before the launch, so the coroutine works with the
                        // value from the time of the tap.
                        downloadDriveFileCoroutine(drive, viewmodel, listener, driveService)
                     }
                  }
                  val interstitialAdManager = InterstitialAdManager.instance
                  if (interstitialAdManager != null) {
                     interstitialAdManager.showInterstitial(fragment.requireActivity(), false, null)
                  }
               } else {
                  val listener = fragment.listener
                  if (listener != null) {
                     // With no connected device, the tap switches the main activity's section
                     // instead of playing the file. If the listener is null, nothing happens.
                     MainActivity.showSection(listener as MainActivity, 3)
                  }
               }
            }

            return Unit
         }

         1 -> {
            // A non-List argument fails here, before anything is submitted to the adapter.
            anObject as List<*>
            @Suppress("UNCHECKED_CAST")
            fragment.googleDriveAdapter.submitList(anObject as List<Any>)
            return Unit
         }

         2 -> {
            // The title is recomputed from viewModel.currentTitle() each time this case runs. It
            // is skipped when there is no listener.
            val listener = fragment.listener
            if (listener != null) {
               (listener as MainActivity).setToolbarTitle(fragment.viewModel.currentTitle())
            }
            return Unit
         }

         3 -> {
            val activity = fragment.getActivity()
            // When the fragment has no activity, this does nothing.
            activity?.invalidateOptionsMenu()
            return Unit
         }

         4 -> {
            anObject as Boolean
            // Both HUD cases skip their work when the fragment is detached or its activity is
            // finishing, so requireActivity never throws here.
            if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing) {
               if (anObject) {
                  // Before showing, the indicator is reset to 0. If the HUD auto-dismisses and its
                  // max progress is 0 or less, 0 already counts as reached, and the dialog is
                  // dismissed first.
                  val dialog = fragment.progressHUD.dialog
                  val indicator = dialog.indicator
                  if (indicator != null) {
                     indicator.setProgress(0)
                     val hud = dialog.hud
                     if (hud.autoDismiss && hud.maxProgress <= 0) {
                        dialog.dismiss()
                     }
                  }
                  // The same style value 1 is set on both show and hide, so a later show does not
                  // keep the style 2 that progress updates set.
                  fragment.progressHUD.setStyle(1)
                  val progress = fragment.progressHUD
                  val currentDialog = progress.dialog
                  // The dialog is shown only if it is not already visible, so repeated true values
                  // do not stack show calls.
                  if (currentDialog == null || !currentDialog.isShowing) {
                     progress.dialog.show()
                  }
               } else {
                  fragment.progressHUD.setStyle(1)
                  fragment.progressHUD.dismiss()
               }
            }

            return Unit
         }

         else -> {
            anObject as Double
            // Progress updates apply only while the dialog is showing. A fraction of 0.456 becomes
            // (0.456 * 100.0).toInt() = 45, truncated rather than rounded.
            if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing) {
               val dialog = fragment.progressHUD.dialog
               if (dialog != null && dialog.isShowing) {
                  fragment.progressHUD.setStyle(2)
                  val loading = fragment.progressHUD
                  val progress = (anObject * 100.0).toInt()
                  val progressDialog = loading.dialog
                  val indicator = progressDialog.indicator
                  if (indicator != null) {
                     indicator.setProgress(progress)
                     val hud = progressDialog.hud
                     // With autoDismiss on, a progress that reaches maxProgress closes the dialog.
                     // For example, 100 against a max of 100 dismisses it.
                     if (hud.autoDismiss && progress >= hud.maxProgress) {
                        progressDialog.dismiss()
                     }
                  }
               }
            }

            return Unit
         }
      }
   }
}
