// Parts of app/callbacks/ScreenLambda.kt that wait for other issues (their screens and view models); they go back into
// ScreenLambda.invoke()'s when as they are: kinds 0-19 before kind 20, kinds 22, 23 after kind 21, before the else
// branch (YouTube, built). Kinds 4 (the slideshow), 6 (the apps screen), 17 (Google Drive), 18 (Google Photos), 19 (image search), 20 and 21 (IPTV), 22 (the remote) and 5, 10, 13 (the
// permission dialog's settings button, the songs and gallery folder view models) are built. Kind 14 (AllMediaFragment's
// view model): the built AllMediaFragment (the samsungmirror copy) makes the same AllMediaViewModel through
// AllMediaViewModelFactory(bucketId, isPhoto) in its own lazy; its fields are bucketId/isPhoto, not mediaType/showAll.
// Kinds 15/16: no copy of PhotosFragment/VideosFragment holds a view model; PhotosViewModel2/VideosViewModel exist
// nowhere. Kinds 7, 8, 9: the built AlbumsFragment, ArtistsFragment and AudioViewPagerFragment make their view models
// in their own lazies (MediaViewModel and PlaylistViewModel take the Application, which NewInstanceFactory cannot give).
// Kind 12: the built CastsFragment makes the same casts.CastsViewModel in its own ViewModelSupplier.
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
            val viewModel = owner as GoogleAuthViewModel
            viewModel._isBusy.setValue(false)
            viewModel._isRefreshing.setValue(false)
        }
         1 -> (owner as UpgradePremiumActivity).finish()
         2 -> (owner as UpgradePremiumOptionsActivity).finish()
         3 -> (owner as UpgradePremiumSwitchActivity).finish()
         7 -> ViewModelProvider(owner as AlbumsFragment, ViewModelProvider.NewInstanceFactory()).get(MediaViewModel::class.java)
         8 -> ViewModelProvider(owner as ArtistsFragment, ViewModelProvider.NewInstanceFactory()).get(PlaylistViewModel::class.java)
         9 -> ViewModelProvider(owner as AudioViewPagerFragment, ViewModelProvider.NewInstanceFactory()).get(AudioViewPagerViewModel::class.java)
         11 -> ViewModelProvider(owner as SelleRoFragment, ViewModelProvider.NewInstanceFactory()).get(SelleRoViewModel::class.java)
         12 -> ViewModelProvider(owner as CastsFragment, ViewModelProvider.NewInstanceFactory()).get(CastsViewModel::class.java)
         14 -> (owner as AllMediaFragment).run {
            // mediaType and showAll likewise take effect only on first creation.
            AllMediaViewModelFactory(mediaType, showAll).let { factory ->
                ViewModelProvider(this, factory).get(AllMediaViewModel::class.java)
            }
        }
         15 -> ViewModelProvider(owner as PhotosFragment, ViewModelProvider.NewInstanceFactory()).get(PhotosViewModel2::class.java)
         16 -> ViewModelProvider(owner as VideosFragment, ViewModelProvider.NewInstanceFactory()).get(VideosViewModel::class.java)
         // Returns null rather than Unit, so callers get no value from this kind.
         23 -> {
            (owner as ComponentActivity).reportFullyDrawn()
            null
        }
        // The else branch (YouTube), which stood here, is built.
