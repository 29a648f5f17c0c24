/*
 * Turns a layout resource id and an inflated view into the matching generated ViewDataBinding for
 * the app's layouts, acting as a data binding DataBinderMapper. A static SparseIntArray, filled
 * once when the class loads, maps each of 41 layout ids to a dense index from 1 to 41. The
 * single-view getDataBinder switches on that index and checks the root view's tag against the
 * expected "layout/<name>_0" string before building the binding. Layout ids missing from the table
 * give index 0 and a null result, which tells the caller this mapper has no binding for that
 * layout. The table is only read after the static block, so both getDataBinder overloads share it
 * without further setup.
 */
package solmenia.app.samsungmirror;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import common.util.text.format.MessageFormatter;

import solmenia.app.samsungmirror.databinding.ActivityMainBinding;
import solmenia.app.samsungmirror.databinding.ActivityFensaTixBinding;
import solmenia.app.samsungmirror.databinding.ActivityUpgradePremiumBinding;
import solmenia.app.samsungmirror.databinding.ContentMainBinding;
import solmenia.app.samsungmirror.databinding.FragmentAllAlbumBinding;
import solmenia.app.samsungmirror.databinding.FragmentAllMediaBinding;
import solmenia.app.samsungmirror.databinding.FragmentAppsBinding;
import solmenia.app.samsungmirror.databinding.FragmentAudiosBinding;
import solmenia.app.samsungmirror.databinding.FragmentSelleRoBinding;
import solmenia.app.samsungmirror.databinding.FragmentCastsBinding;
import solmenia.app.samsungmirror.databinding.FragmentDeviceListDialogBinding;
import solmenia.app.samsungmirror.databinding.FragmentGoogleDriveBinding;
import solmenia.app.samsungmirror.databinding.FragmentGooglePhotosBinding;
import solmenia.app.samsungmirror.databinding.FragmentImageOnlineBinding;
import solmenia.app.samsungmirror.databinding.FragmentIptvBinding;
import solmenia.app.samsungmirror.databinding.FragmentIptvChannelsBinding;
import solmenia.app.samsungmirror.databinding.FragmentPhotosBinding;
import solmenia.app.samsungmirror.databinding.FragmentRemoteBinding;
import solmenia.app.samsungmirror.databinding.FragmentScreenMirrorBinding;
import solmenia.app.samsungmirror.databinding.FragmentSettingsBinding;
import solmenia.app.samsungmirror.databinding.FragmentSongAlbumsBinding;
import solmenia.app.samsungmirror.databinding.FragmentSongArtistsBinding;
import solmenia.app.samsungmirror.databinding.FragmentSongsBinding;
import solmenia.app.samsungmirror.databinding.FragmentVideosBinding;
import solmenia.app.samsungmirror.databinding.FragmentYoutubeBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemAlbumBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemDeviceBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemGoogleDriveBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemIptvBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemLgAppBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemM3uitemBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemMediaBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemNativeAdBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemProgressLoadingBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemRokuChannelBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemSlideBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemSongAlbumBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemSongArtistBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemSongBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemSsAppBinding;
import solmenia.app.samsungmirror.databinding.RecyclerItemYoutubeBinding;

import java.util.ArrayList;
import java.util.List;

import samsung.tv.remote.mirror.R;

/**
 * Instances hold no state of their own; every lookup goes through the static layoutIds table, so
 * any number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal index used by getDataBinder.
  public static final SparseIntArray layoutIds = new SparseIntArray(41);

  static {
    // Indexes run from 1 to 41 with no gaps and must stay above zero, because SparseIntArray.get
    // returns 0 for a missing key and getDataBinder treats anything not above zero as "not
    // handled". Each index here must equal a case label in the switch, or a known layout would
    // fall through to the null return.
    layoutIds.put(R.layout.activity_main, 1);
    // activity_slide_photo gets index 2, whose case builds ActivityFensaTixBinding, so the binding
    // class name does not follow the layout name; the index, the tag string and the class must be
    // changed together.
    layoutIds.put(R.layout.activity_slide_photo, 2);
    layoutIds.put(R.layout.activity_upgrade_premium, 3);
    layoutIds.put(R.layout.content_main, 4);
    layoutIds.put(R.layout.fragment_all_album, 5);
    layoutIds.put(R.layout.fragment_all_media, 6);
    layoutIds.put(R.layout.fragment_apps, 7);
    layoutIds.put(R.layout.fragment_audios, 8);
    // fragment_cast_control gets index 9, whose case builds FragmentSelleRoBinding, another
    // pairing where the class name differs from the layout name.
    layoutIds.put(R.layout.fragment_cast_control, 9);
    layoutIds.put(R.layout.fragment_casts, 10);
    layoutIds.put(R.layout.fragment_device_list_dialog, 11);
    layoutIds.put(R.layout.fragment_google_drive, 12);
    layoutIds.put(R.layout.fragment_google_photos, 13);
    layoutIds.put(R.layout.fragment_image_online, 14);
    layoutIds.put(R.layout.fragment_iptv, 15);
    layoutIds.put(R.layout.fragment_iptv_channels, 16);
    layoutIds.put(R.layout.fragment_photos, 17);
    layoutIds.put(R.layout.fragment_remote, 18);
    layoutIds.put(R.layout.fragment_screen_mirror, 19);
    layoutIds.put(R.layout.fragment_settings, 20);
    layoutIds.put(R.layout.fragment_song_albums, 21);
    layoutIds.put(R.layout.fragment_song_artists, 22);
    layoutIds.put(R.layout.fragment_songs, 23);
    layoutIds.put(R.layout.fragment_videos, 24);
    layoutIds.put(R.layout.fragment_youtube, 25);
    layoutIds.put(R.layout.recycler_item_album, 26);
    layoutIds.put(R.layout.recycler_item_device, 27);
    layoutIds.put(R.layout.recycler_item_google_drive, 28);
    layoutIds.put(R.layout.recycler_item_iptv, 29);
    layoutIds.put(R.layout.recycler_item_lg_app, 30);
    layoutIds.put(R.layout.recycler_item_m3uitem, 31);
    layoutIds.put(R.layout.recycler_item_media, 32);
    layoutIds.put(R.layout.recycler_item_native_ad, 33);
    layoutIds.put(R.layout.recycler_item_progress_loading, 34);
    layoutIds.put(R.layout.recycler_item_roku_channel, 35);
    layoutIds.put(R.layout.recycler_item_slide, 36);
    layoutIds.put(R.layout.recycler_item_song, 37);
    layoutIds.put(R.layout.recycler_item_song_album, 38);
    layoutIds.put(R.layout.recycler_item_song_artist, 39);
    layoutIds.put(R.layout.recycler_item_ss_app, 40);
    // The last entry fills the 41 slots the array was sized for; adding a layout means a new put
    // with index 42, a matching case in the switch and a larger initial capacity to avoid a
    // resize.
    layoutIds.put(R.layout.recycler_item_youtube, 41);
  }

  /**
   * Reports one dependency mapper, the data binding library's baseAdapters DataBinderMapperImpl,
   * alongside this module's own table. A new list and a new mapper instance are created on each
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for one root view in two steps: the layout id is turned into a dense index
   * through layoutIds, then the switch checks the view's tag for that index and builds the binding
   * class. It returns null only for layout ids missing from the table; a known layout either
   * yields a binding or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, layoutIds.get(R.layout.fragment_iptv) gives 15, which selects the fragment_iptv
    // case; an id that was never put gives 0 and skips straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    // The tag check sits inside this test, so an unknown layout returns null even when its view
    // has no tag at all.
    if(localizedLayoutId > 0) {
      // The root tag names the layout and variant the view was inflated from; each case accepts
      // only the _0 variant of its own layout.
      final Object tag = view.getTag();
      // A missing tag on a view of a known layout is an error and not a "not handled" case, so it
      // throws RuntimeException before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws IllegalArgumentException, and the table
      // holds only indexes 1 to 41, so a known layout never falls through past the switch.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so any tag object can be compared without a
          // cast; a non-String tag or a different string fails the test and leads to the throw
          // below.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          // The message is built by MessageFormatter.format from the fixed text and the received
          // tag, so the error shows which tag was actually found on the view.
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_main is invalid. Received: ", tag));
        }
        case  2: {
          // Same check as case 1, but this case builds ActivityFensaTixBinding for the
          // activity_slide_photo tag.
          if ("layout/activity_slide_photo_0".equals(tag)) {
            return new ActivityFensaTixBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_slide_photo is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/activity_upgrade_premium_0".equals(tag)) {
            return new ActivityUpgradePremiumBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for activity_upgrade_premium is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for content_main is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/fragment_all_album_0".equals(tag)) {
            return new FragmentAllAlbumBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_all_album is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/fragment_all_media_0".equals(tag)) {
            return new FragmentAllMediaBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_all_media is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/fragment_apps_0".equals(tag)) {
            return new FragmentAppsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_apps is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/fragment_audios_0".equals(tag)) {
            return new FragmentAudiosBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_audios is invalid. Received: ", tag));
        }
        case  9: {
          // This case builds FragmentSelleRoBinding for a view tagged
          // "layout/fragment_cast_control_0".
          if ("layout/fragment_cast_control_0".equals(tag)) {
            return new FragmentSelleRoBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_cast_control is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/fragment_casts_0".equals(tag)) {
            return new FragmentCastsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_casts is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/fragment_device_list_dialog_0".equals(tag)) {
            return new FragmentDeviceListDialogBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_device_list_dialog is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/fragment_google_drive_0".equals(tag)) {
            return new FragmentGoogleDriveBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_google_drive is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/fragment_google_photos_0".equals(tag)) {
            return new FragmentGooglePhotosBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_google_photos is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/fragment_image_online_0".equals(tag)) {
            return new FragmentImageOnlineBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_image_online is invalid. Received: ", tag));
        }
        case  15: {
          // Traced through: the fragment_iptv id gives index 15; a tag of "layout/fragment_iptv_0"
          // returns a FragmentIptvBinding, while a tag of "layout/fragment_iptv_1" throws
          // IllegalArgumentException.
          if ("layout/fragment_iptv_0".equals(tag)) {
            return new FragmentIptvBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_iptv is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/fragment_iptv_channels_0".equals(tag)) {
            return new FragmentIptvChannelsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_iptv_channels is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/fragment_photos_0".equals(tag)) {
            return new FragmentPhotosBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_photos is invalid. Received: ", tag));
        }
        case  18: {
          if ("layout/fragment_remote_0".equals(tag)) {
            return new FragmentRemoteBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_remote is invalid. Received: ", tag));
        }
        case  19: {
          if ("layout/fragment_screen_mirror_0".equals(tag)) {
            return new FragmentScreenMirrorBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_screen_mirror is invalid. Received: ", tag));
        }
        case  20: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_settings is invalid. Received: ", tag));
        }
        case  21: {
          if ("layout/fragment_song_albums_0".equals(tag)) {
            return new FragmentSongAlbumsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_song_albums is invalid. Received: ", tag));
        }
        case  22: {
          if ("layout/fragment_song_artists_0".equals(tag)) {
            return new FragmentSongArtistsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_song_artists is invalid. Received: ", tag));
        }
        case  23: {
          if ("layout/fragment_songs_0".equals(tag)) {
            return new FragmentSongsBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_songs is invalid. Received: ", tag));
        }
        case  24: {
          if ("layout/fragment_videos_0".equals(tag)) {
            return new FragmentVideosBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_videos is invalid. Received: ", tag));
        }
        case  25: {
          if ("layout/fragment_youtube_0".equals(tag)) {
            return new FragmentYoutubeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for fragment_youtube is invalid. Received: ", tag));
        }
        case  26: {
          if ("layout/recycler_item_album_0".equals(tag)) {
            return new RecyclerItemAlbumBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_album is invalid. Received: ", tag));
        }
        case  27: {
          if ("layout/recycler_item_device_0".equals(tag)) {
            return new RecyclerItemDeviceBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_device is invalid. Received: ", tag));
        }
        case  28: {
          if ("layout/recycler_item_google_drive_0".equals(tag)) {
            return new RecyclerItemGoogleDriveBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_google_drive is invalid. Received: ", tag));
        }
        case  29: {
          if ("layout/recycler_item_iptv_0".equals(tag)) {
            return new RecyclerItemIptvBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_iptv is invalid. Received: ", tag));
        }
        case  30: {
          if ("layout/recycler_item_lg_app_0".equals(tag)) {
            return new RecyclerItemLgAppBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_lg_app is invalid. Received: ", tag));
        }
        case  31: {
          if ("layout/recycler_item_m3uitem_0".equals(tag)) {
            return new RecyclerItemM3uitemBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_m3uitem is invalid. Received: ", tag));
        }
        case  32: {
          if ("layout/recycler_item_media_0".equals(tag)) {
            return new RecyclerItemMediaBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_media is invalid. Received: ", tag));
        }
        case  33: {
          // The native ad list item follows the same rule as every other layout: the tag must
          // match exactly, or the call throws.
          if ("layout/recycler_item_native_ad_0".equals(tag)) {
            return new RecyclerItemNativeAdBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_native_ad is invalid. Received: ", tag));
        }
        case  34: {
          if ("layout/recycler_item_progress_loading_0".equals(tag)) {
            return new RecyclerItemProgressLoadingBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_progress_loading is invalid. Received: ", tag));
        }
        case  35: {
          if ("layout/recycler_item_roku_channel_0".equals(tag)) {
            return new RecyclerItemRokuChannelBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_roku_channel is invalid. Received: ", tag));
        }
        case  36: {
          if ("layout/recycler_item_slide_0".equals(tag)) {
            return new RecyclerItemSlideBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_slide is invalid. Received: ", tag));
        }
        case  37: {
          if ("layout/recycler_item_song_0".equals(tag)) {
            return new RecyclerItemSongBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_song is invalid. Received: ", tag));
        }
        case  38: {
          if ("layout/recycler_item_song_album_0".equals(tag)) {
            return new RecyclerItemSongAlbumBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_song_album is invalid. Received: ", tag));
        }
        case  39: {
          if ("layout/recycler_item_song_artist_0".equals(tag)) {
            return new RecyclerItemSongArtistBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_song_artist is invalid. Received: ", tag));
        }
        case  40: {
          if ("layout/recycler_item_ss_app_0".equals(tag)) {
            return new RecyclerItemSsAppBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_ss_app is invalid. Received: ", tag));
        }
        case  41: {
          // Case 41 pairs with the last put in the static block; the two must stay in step when
          // layouts are added or removed.
          if ("layout/recycler_item_youtube_0".equals(tag)) {
            return new RecyclerItemYoutubeBinding(component, view);
          }
          throw new IllegalArgumentException(MessageFormatter.format("The tag for recycler_item_youtube is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout id is not in layoutIds, since every known index returns or
    // throws in the switch.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. It returns null for a null or empty
   * array. For a layout id in the table it throws when the first view has no tag, and otherwise
   * returns null, because no index has a multi-view case here. Ids not in the table also return
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The guard must come before views[0] is read below; without it a null array would throw
    // NullPointerException and an empty one ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so an unknown id gives 0 and skips the tag
    // check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether the layout is known or not.
    return null;
  }
}
