// Kinds of app/callbacks/ScreenLambda.kt that cannot compile; nothing built constructs them. They went into invoke()'s
// when as they are, kind 0 first, 14-16 before kind 17. Kind 0 needs GoogleAuthViewModel (not built: it needs classes that
// exist nowhere). Kind 14 (AllMediaFragment's view model): the built AllMediaFragment (the samsungmirror copy) makes the
// same AllMediaViewModel through AllMediaViewModelFactory(bucketId, isPhoto) in its own lazy; it has no mediaType/showAll.
// Kinds 15/16: no copy of PhotosFragment/VideosFragment holds a view model; PhotosViewModel2/VideosViewModel exist
// nowhere. Every other kind is built.
package app.callbacks
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import solmenia.app.tvremote.ui.activity.UpgradePremiumActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumOptionsActivity
import solmenia.app.tvremote.ui.activity.UpgradePremiumSwitchActivity
import solmenia.app.tvremote.ui.fragment.audio.AudioViewPagerFragment
import solmenia.app.tvremote.ui.fragment.audio.SongsFragment
import solmenia.app.tvremote.ui.fragment.sellero.SelleRoFragment
import solmenia.app.tvremote.ui.fragment.casts.CastsFragment
import solmenia.app.tvremote.ui.fragment.gallery.AllMediaFragment
import solmenia.app.tvremote.ui.fragment.gallery.PhotosFragment
import solmenia.app.tvremote.ui.fragment.gallery.VideosFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVChannelsFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import permission.PermissionFragment
import app.media.library.AlbumsFragment
import app.media.library.ArtistsFragment
import app.media.library.AudioViewPagerViewModel
import app.media.library.MediaViewModel
import app.media.library.PlaylistViewModel
import app.media.library.SongsViewModel
import app.media.library.SongsViewModelFactory
import app.sellero.SelleRoViewModel
import casts.CastsViewModel
import gallery.AllMediaViewModel
import gallery.AllMediaViewModelFactory
import gallery.GalleryFragment
import gallery.GalleryViewModel
import gallery.GalleryViewModelFactory
import gallery.PhotosViewModel2
import gallery.VideosViewModel
import app.iptv.ui.ChannelsViewModel
import app.iptv.ui.IptvViewModel

        // Clears both flags on the owning view model. setValue must run on the main thread. This
        // branch yields Unit.
        0 -> {
            // owner must be the view model itself. The two flags are set one after the other, so
            // observers may see the first change before the second.
            val viewModel = owner as GoogleAuthViewModel
            viewModel._isBusy.setValue(false)
            viewModel._isRefreshing.setValue(false)
        }
         /**
          * ViewModelProvider scopes the view model to the fragment, so repeated calls during the
          * fragment's life return the same AllMediaViewModel.
          */
         14 -> (owner as AllMediaFragment).run {
            // mediaType and showAll likewise take effect only on first creation.
            AllMediaViewModelFactory(mediaType, showAll).let { factory ->
                ViewModelProvider(this, factory).get(AllMediaViewModel::class.java)
            }
        }
         /**
          * NewInstanceFactory builds through a no-argument constructor, so PhotosViewModel2 needs
          * one. The instance lives in the fragment's store and is reused until the fragment is
          * destroyed.
          */
         15 -> ViewModelProvider(owner as PhotosFragment, ViewModelProvider.NewInstanceFactory()).get(PhotosViewModel2::class.java)
         /**
          * Works like kind 15 for VideosFragment. Each fragment gets its own instance, because the
          * provider is scoped to that fragment.
          */
         16 -> ViewModelProvider(owner as VideosFragment, ViewModelProvider.NewInstanceFactory()).get(VideosViewModel::class.java)
        // The else branch (YouTube), which stood here, is built.
