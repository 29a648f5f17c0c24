package app.callbacks

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity
import solmenia.app.tvremote.ui.fragment.audio.SongsFragment
import solmenia.app.tvremote.ui.fragment.gallery.GalleryFragment
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import solmenia.app.tvremote.ui.fragment.googlephotos.GooglePhotosFragment
import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVChannelsFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment
import solmenia.app.tvremote.ui.fragment.apps.AppsFragment
import fensatix.FensaTixViewModel
import app.drive.menu.CastsViewModel
import app.imageonline.ImageOnlineViewModel
import app.iptv.ui.ChannelsViewModel
import app.ui.auth.GooglePhotosViewModel
import app.iptv.ui.IptvViewModel
import app.remote.click.RemoteViewModel
import app.media.library.SongsViewModel
import app.media.library.SongsViewModelFactory
import permissions.PermissionFragment
import viewmodel.GalleryViewModel
import viewmodel.GalleryViewModelFactory
import app.tvremote.apps.AppsViewModel
import app.youtube.YouTubeViewModel
import app.youtube.YouTubeViewModelFactory
import solmenia.app.tvremote.ui.fragment.youtube.YouTubeFragment

/**
 * Each kind selects one action on owner. Owner must be the type that branch casts to, or invoke
 * throws ClassCastException. Kinds 0–23 are listed; every other value, negative included, falls to
 * the YouTubeFragment branch.
 */
class ScreenLambda(val owner: Any, val kind: Int) : () -> Any? {
    @Override
    override fun invoke(): Any? = when (kind) {
         // NewInstanceFactory needs a no-argument constructor. Later calls with the same owner
         // return the instance already stored for it rather than a new one.
         4 -> ViewModelProvider(owner as FensaTixActivity, ViewModelProvider.NewInstanceFactory()).get(FensaTixViewModel::class.java)
         // The "package:" URI points the system app-details settings screen at this app, so the
         // user can change its permissions there.
         5 -> Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).let {
            val f = owner as PermissionFragment
            // requireActivity and requireContext throw IllegalStateException when the fragment is
            // not attached.
            it.data = Uri.parse("package:" + f.requireActivity().packageName)
            f.requireContext().startActivity(it)
        }
         6 -> ViewModelProvider(owner as AppsFragment, ViewModelProvider.NewInstanceFactory()).get(AppsViewModel::class.java)
         10 -> (owner as SongsFragment).run {
            // The factory arguments only matter when the view model is first created for this
            // fragment. A later call with a different albumId or artistId returns the existing
            // instance unchanged.
            SongsViewModelFactory(albumId, artistId).let { factory ->
                ViewModelProvider(this, factory).get(SongsViewModel::class.java)
            }
        }
         13 -> (owner as GalleryFragment).run {
            // Same rule: isPhoto is read only when the view model is first created.
            GalleryViewModelFactory(isPhoto).let { factory ->
                ViewModelProvider(this, factory).get(GalleryViewModel::class.java)
            }
        }
         17 -> ViewModelProvider(owner as GoogleDriveFragment, ViewModelProvider.NewInstanceFactory()).get(CastsViewModel::class.java)
         18 -> ViewModelProvider(owner as GooglePhotosFragment, ViewModelProvider.NewInstanceFactory()).get(GooglePhotosViewModel::class.java)
         19 -> ViewModelProvider(owner as ImageOnlineFragment, ViewModelProvider.NewInstanceFactory()).get(ImageOnlineViewModel::class.java)
         20 -> ViewModelProvider(owner as IPTVChannelsFragment, ViewModelProvider.NewInstanceFactory()).get(ChannelsViewModel::class.java)
         21 -> ViewModelProvider(owner as IPTVFragment, ViewModelProvider.NewInstanceFactory()).get(IptvViewModel::class.java)
         22 -> ViewModelProvider(owner as RemoteFragment, ViewModelProvider.NewInstanceFactory()).get(RemoteViewModel::class.java)
        // The other kinds wait in ScreenLambdaKinds.kt (src/unbuilt).
        else ->
            (owner as YouTubeFragment).run {
                // requireContext throws if the fragment is detached. The factory only uses that
                // context when the view model is first created.
                YouTubeViewModelFactory(requireContext()).let { factory ->
                    ViewModelProvider(this, factory).get(YouTubeViewModel::class.java)
                }
            }
    }
}
