/*
 * Turns an inflated layout's root view into the binding object for that layout. getDataBinder
 * looks the incoming layout id up in layoutIds and gets a case number from 1 to 48. It then checks
 * the root view's tag against the one string accepted for that case, "layout/<name>_0", and builds
 * the matching binding class around the view. getLayoutId works the other way: it matches a tag
 * against layoutNames and returns the key at the same position in layoutIds. Both directions rely
 * on the static block having filled layoutIds, and on the ascending keys, the case numbers and
 * layoutNames sharing one order. Layouts outside the table yield null or 0, so the data binding
 * library can try other mappers, such as the one from collectDependencies.
 */
package solmenia.app.tvremote;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.AccountSignInBinding;
import app.ui.binding.ActivityPlayerBinding;
import app.ui.binding.AdContainerBinding;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.CardItemBinding;
import app.ui.binding.ContentItemBinding;
import app.ui.binding.DetailContentBinding;
import app.ui.binding.DeviceListBinding;
import app.ui.binding.DeviceSignInBinding;
import app.ui.binding.DirtyFlagBinding;
import app.ui.binding.FileItemBinding;
import app.ui.binding.FragmentImageOnlineBinding;
import app.ui.binding.FragmentIptvBinding;
import app.ui.binding.FragmentIptvChannelsBinding;
import app.ui.binding.FragmentKeyboardBinding;
import app.ui.binding.FragmentPhotosBinding;
import app.ui.binding.FragmentSongAlbumsBinding;
import app.ui.binding.FragmentSongArtistsBinding;
import app.ui.binding.FragmentSongsBinding;
import app.ui.binding.FragmentVideosBinding;
import app.ui.binding.FragmentYoutubeBinding;
import app.ui.binding.FullProfileBinding;
import app.ui.binding.IconButtonBinding;
import app.ui.binding.IconTextItemBinding;
import app.ui.binding.ImageTitleBinding;
import app.ui.binding.InfoRowBinding;
import app.ui.binding.ItemCardBinding;
import app.ui.binding.MainBottomBarBinding;
import app.ui.binding.MediaControlsBinding;
import app.ui.binding.NativeAdPanelBinding;
import app.ui.binding.MediaItemBinding;
import app.ui.binding.PlaybackControlsBinding;
import app.ui.binding.PhotosFragmentState;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.ProgressRecyclerBinding;
import app.ui.binding.RemoteCombineBinding;
import app.ui.binding.RemoteControlBinding2;
import app.ui.binding.RemoteControlBinding;
import app.ui.binding.RemoteFragmentBindingImpl;
import app.ui.binding.RemoteRokuLayoutBinding;
import app.ui.binding.SegmentedGroupBindingImpl;
import app.ui.binding.SettingsFragmentBinding;
import app.ui.binding.SingleViewBinding;
import app.ui.binding.SwitchPanelBindingImpl;
import app.ui.binding.TabPagerContentBinding;
import app.ui.binding.TextCardBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.TitleItemBinding;

/**
 * All state is the static layoutIds table and the layoutNames array, both fixed once the class is
 * initialized, so every instance answers every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the case numbers used in b(int, View).
    public static final SparseIntArray layoutIds = new SparseIntArray(48);

    /**
     * Lists the further mappers the data binding library should consult besides this one; here
     * there is exactly one, the library's base adapters mapper.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 matches the single mapper added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new mapper instance is created on each call; nothing is cached across calls.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * The returned binding wraps the given root view, and component is read on no path. The
     * outcomes are null for an unmapped id, RuntimeException for an untagged view,
     * IllegalArgumentException for a wrong tag, and otherwise a new binding.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it lacks, so an id the static block never put
        // comes back as 0. Example: 2131427399 gives 21 and leads to the fragment_remote case,
        // while 2131427362, which is not put, gives 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // This check runs before the tag is read, so an unmapped layout returns null even when its
        // view has no tag; only layouts this class maps must carry one.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The root view's own tag is compared as a String below; a tag of any other type fails
        // every equals and falls through to the exception of its case.
        Object tag = view.getTag();
        if (tag == null) {
            // Reached only for a mapped layout whose root view carries no tag at all.
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts exactly one tag: "layout/", the layout's name, then "_0". A tag for
        // the same layout with any other suffix fails like an unrelated tag.
        switch (localizedLayoutId) {
            // Case numbers follow the order of layoutNames, so case n belongs to layoutNames[n -
            // 1]; here case 1 is activity_list_device.
            case 1:
                // Example: layoutId 2131427356 maps to case 1. A root tagged
                // "layout/activity_list_device_0" yields a new ActivityPlayerBinding, while a tag
                // such as "layout/activity_main_0" reaches the throw below.
                if ("layout/activity_list_device_0".equals(tag)) {
                    return new ActivityPlayerBinding(view);
                }
                // The message carries both the expected layout name and the tag actually received,
                // which shows which view was inflated under which layout id.
                throw new IllegalArgumentException("The tag for activity_list_device is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_main_0".equals(tag)) {
                    return new MainBottomBarBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_slide_photo_0".equals(tag)) {
                    return new PlaybackControlsBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_slide_photo is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_upgrade_premium_0".equals(tag)) {
                    return new DetailContentBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_upgrade_premium is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_upgrade_premium_options_0".equals(tag)) {
                    return new FullProfileBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_upgrade_premium_options is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_upgrade_premium_switch_0".equals(tag)) {
                    return new SettingsFragmentBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_upgrade_premium_switch is invalid. Received: " + tag);
            case 7:
                if ("layout/content_main_0".equals(tag)) {
                    return new DirtyFlagBinding(view);
                }
                throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
            case 8:
                if ("layout/fragment_all_album_0".equals(tag)) {
                    return new ProgressListBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_all_album is invalid. Received: " + tag);
            case 9:
                if ("layout/fragment_all_media_0".equals(tag)) {
                    return new ProgressRecyclerBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_all_media is invalid. Received: " + tag);
            case 10:
                if ("layout/fragment_apps_0".equals(tag)) {
                    return new DeviceListBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_apps is invalid. Received: " + tag);
            case 11:
                if ("layout/fragment_audios_0".equals(tag)) {
                    return new TabPagerContentBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_audios is invalid. Received: " + tag);
            case 12:
                if ("layout/fragment_cast_control_0".equals(tag)) {
                    return new MediaControlsBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_cast_control is invalid. Received: " + tag);
            case 13:
                if ("layout/fragment_casts_0".equals(tag)) {
                    return new NativeAdPanelBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_casts is invalid. Received: " + tag);
            case 14:
                if ("layout/fragment_google_drive_0".equals(tag)) {
                    return new AccountSignInBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_google_drive is invalid. Received: " + tag);
            case 15:
                if ("layout/fragment_google_photos_0".equals(tag)) {
                    return new DeviceSignInBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_google_photos is invalid. Received: " + tag);
            case 16:
                if ("layout/fragment_image_online_0".equals(tag)) {
                    return new FragmentImageOnlineBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_online is invalid. Received: " + tag);
            case 17:
                if ("layout/fragment_iptv_0".equals(tag)) {
                    return new FragmentIptvBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_iptv is invalid. Received: " + tag);
            case 18:
                if ("layout/fragment_iptv_channels_0".equals(tag)) {
                    return new FragmentIptvChannelsBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_iptv_channels is invalid. Received: " + tag);
            case 19:
                if ("layout/fragment_keyboard_0".equals(tag)) {
                    return new FragmentKeyboardBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_keyboard is invalid. Received: " + tag);
            case 20:
                if ("layout/fragment_photos_0".equals(tag)) {
                    return new FragmentPhotosBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_photos is invalid. Received: " + tag);
            case 21:
                if ("layout/fragment_remote_0".equals(tag)) {
                    return new RemoteCombineBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_remote is invalid. Received: " + tag);
            case 22:
                if ("layout/fragment_screen_mirror_0".equals(tag)) {
                    return new SegmentedGroupBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for fragment_screen_mirror is invalid. Received: " + tag);
            case 23:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new SwitchPanelBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            case 24:
                if ("layout/fragment_song_albums_0".equals(tag)) {
                    return new FragmentSongAlbumsBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_song_albums is invalid. Received: " + tag);
            case 25:
                if ("layout/fragment_song_artists_0".equals(tag)) {
                    return new FragmentSongArtistsBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_song_artists is invalid. Received: " + tag);
            case 26:
                if ("layout/fragment_songs_0".equals(tag)) {
                    return new FragmentSongsBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
            case 27:
                if ("layout/fragment_videos_0".equals(tag)) {
                    return new FragmentVideosBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_videos is invalid. Received: " + tag);
            case 28:
                if ("layout/fragment_youtube_0".equals(tag)) {
                    return new FragmentYoutubeBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_youtube is invalid. Received: " + tag);
            case 29:
                if ("layout/recycler_item_album_0".equals(tag)) {
                    return new PhotosFragmentState(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_album is invalid. Received: " + tag);
            case 30:
                if ("layout/recycler_item_app_0".equals(tag)) {
                    return new CardItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_app is invalid. Received: " + tag);
            case 31:
                if ("layout/recycler_item_app_roku_0".equals(tag)) {
                    return new IconButtonBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_app_roku is invalid. Received: " + tag);
            case 32:
                if ("layout/recycler_item_app_sony_0".equals(tag)) {
                    return new IconTextItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_app_sony is invalid. Received: " + tag);
            case 33:
                if ("layout/recycler_item_device_0".equals(tag)) {
                    return new InfoRowBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_device is invalid. Received: " + tag);
            case 34:
                if ("layout/recycler_item_google_drive_0".equals(tag)) {
                    return new FileItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_google_drive is invalid. Received: " + tag);
            case 35:
                if ("layout/recycler_item_header_0".equals(tag)) {
                    return new TitleBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_header is invalid. Received: " + tag);
            case 36:
                if ("layout/recycler_item_iptv_0".equals(tag)) {
                    return new TitleItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_iptv is invalid. Received: " + tag);
            case 37:
                if ("layout/recycler_item_m3uitem_0".equals(tag)) {
                    return new ContentItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_m3uitem is invalid. Received: " + tag);
            case 38:
                if ("layout/recycler_item_media_0".equals(tag)) {
                    return new CardItemBinding2(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_media is invalid. Received: " + tag);
            case 39:
                if ("layout/recycler_item_native_ad_0".equals(tag)) {
                    return new AdContainerBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_native_ad is invalid. Received: " + tag);
            case 40:
                if ("layout/recycler_item_progress_loading_0".equals(tag)) {
                    return new SingleViewBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_progress_loading is invalid. Received: " + tag);
            case 41:
                if ("layout/recycler_item_slide_0".equals(tag)) {
                    return new ImageTitleBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_slide is invalid. Received: " + tag);
            case 42:
                if ("layout/recycler_item_song_0".equals(tag)) {
                    return new ItemCardBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_song is invalid. Received: " + tag);
            case 43:
                if ("layout/recycler_item_song_album_0".equals(tag)) {
                    return new CardItemBinding3(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_song_album is invalid. Received: " + tag);
            case 44:
                if ("layout/recycler_item_song_artist_0".equals(tag)) {
                    return new TextCardBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_song_artist is invalid. Received: " + tag);
            case 45:
                if ("layout/recycler_item_youtube_0".equals(tag)) {
                    return new MediaItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_youtube is invalid. Received: " + tag);
            case 46:
                if ("layout/remote_combine_layout_0".equals(tag)) {
                    return new RemoteFragmentBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for remote_combine_layout is invalid. Received: " + tag);
            case 47:
                if ("layout/remote_firetv_layout_0".equals(tag)) {
                    return new RemoteControlBinding2(view);
                }
                throw new IllegalArgumentException("The tag for remote_firetv_layout is invalid. Received: " + tag);
            case 48:
                if ("layout/remote_roku_layout_0".equals(tag)) {
                    return new RemoteRokuLayoutBinding(view);
                }
                throw new IllegalArgumentException("The tag for remote_roku_layout is invalid. Received: " + tag);
            // Every number from 1 to 48 stored by the static block has a case above. This branch
            // answers only for a number stored there without a case, for example an entry mapped
            // to 49 with no matching case added.
            default:
                return null;
        }
    }

    /**
     * Takes several root views for one layout, but only views[0] is ever examined, and no binding
     * object is built on any path. The outcomes are null for an empty array, an unmapped id or a
     * tagged first view, and an exception for an untagged first view.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Checked first so that reading views[0] below cannot index an empty array.
        if (views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload: an id missing from layoutIds gives 0, and the
        // method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Only the first view's tag is read; the other views in the array are never inspected.
        Object tag = views[0].getTag();
        // A tagged first view returns null for every mapped layout, because this overload switches
        // on no case number.
        if (tag != null) {
            return null;
        }
        // Reached only when the array is non-empty, the layout is mapped and views[0] has no tag.
        throw new RuntimeException("view must have a tag");
    }

    // The mapped layouts by name, in the order of their ids (aapt numbers layouts alphabetically).
    private static final String[] layoutNames = {"activity_list_device", "activity_main", "activity_slide_photo",
            "activity_upgrade_premium", "activity_upgrade_premium_options", "activity_upgrade_premium_switch",
            "content_main", "fragment_all_album", "fragment_all_media", "fragment_apps", "fragment_audios",
            "fragment_cast_control", "fragment_casts", "fragment_google_drive", "fragment_google_photos",
            "fragment_image_online", "fragment_iptv", "fragment_iptv_channels", "fragment_keyboard", "fragment_photos",
            "fragment_remote", "fragment_screen_mirror", "fragment_settings", "fragment_song_albums",
            "fragment_song_artists", "fragment_songs", "fragment_videos", "fragment_youtube", "recycler_item_album",
            "recycler_item_app", "recycler_item_app_roku", "recycler_item_app_sony", "recycler_item_device",
            "recycler_item_google_drive", "recycler_item_header", "recycler_item_iptv", "recycler_item_m3uitem",
            "recycler_item_media", "recycler_item_native_ad", "recycler_item_progress_loading", "recycler_item_slide",
            "recycler_item_song", "recycler_item_song_album", "recycler_item_song_artist", "recycler_item_youtube",
            "remote_combine_layout", "remote_firetv_layout", "remote_roku_layout"};

    /** The layout id for a root tag "layout/<name>_0", or 0 when the layout is not mapped. */
    @Override
    public final int getLayoutId(String tag) {
        // The tag != null test sits in the loop condition, so a null tag skips the loop and
        // returns 0 without calling equals.
        for (int i = 0; tag != null && i < layoutNames.length; i++) {
            // The full tag is rebuilt for each name and must match exactly, so
            // "layout/fragment_songs_1", or a name without the "layout/" prefix, matches nothing.
            if (tag.equals("layout/" + layoutNames[i] + "_0")) {
                // keyAt(i) reads the i-th smallest key, since SparseIntArray keeps its keys
                // sorted; this lines up with layoutNames only because keys, case numbers and names
                // share one order. Example: "layout/content_main_0" matches at i = 6, and keyAt(6)
                // is 2131427365, the key mapped to case 7.
                return layoutIds.keyAt(i);
            }
        }
        // 0 is also what layoutIds.get gives for a missing key, so callers see an unmapped tag and
        // an unmapped id the same way.
        return 0;
    }

    /** Variable ids are used as numbers in this app (no BR class), so none has a name here. */
    @Override
    public final String convertBrIdToString(int localId) {
        // Returns null whatever localId is passed, so no variable id gets a name from this class.
        return null;
    }

    static {
        // Runs once at class initialization, before any method here can read the table. Each put
        // links a layout id to its case number in getDataBinder; the case numbers rise from 1 to
        // 48 along with the keys, and the 48 entries match the initial capacity of layoutIds.
        layoutIds.put(2131427356, 1);
        layoutIds.put(2131427357, 2);
        layoutIds.put(2131427358, 3);
        layoutIds.put(2131427359, 4);
        layoutIds.put(2131427360, 5);
        layoutIds.put(2131427361, 6);
        // Keys jump here from 2131427361 to 2131427365. The skipped ids are simply absent, so
        // getDataBinder returns null for them and getLayoutId never returns them.
        layoutIds.put(2131427365, 7);
        layoutIds.put(2131427386, 8);
        layoutIds.put(2131427387, 9);
        layoutIds.put(2131427388, 10);
        layoutIds.put(2131427389, 11);
        layoutIds.put(2131427390, 12);
        layoutIds.put(2131427391, 13);
        layoutIds.put(2131427392, 14);
        layoutIds.put(2131427393, 15);
        layoutIds.put(2131427394, 16);
        layoutIds.put(2131427395, 17);
        layoutIds.put(2131427396, 18);
        layoutIds.put(2131427397, 19);
        layoutIds.put(2131427398, 20);
        layoutIds.put(2131427399, 21);
        layoutIds.put(2131427400, 22);
        layoutIds.put(2131427401, 23);
        layoutIds.put(2131427402, 24);
        layoutIds.put(2131427403, 25);
        layoutIds.put(2131427404, 26);
        layoutIds.put(2131427405, 27);
        layoutIds.put(2131427406, 28);
        // Keys jump again after 2131427406. Gaps do not disturb keyAt, which counts entries rather
        // than key values, so index 28 is still 2131427512, case 29, the recycler_item_album entry
        // of layoutNames.
        layoutIds.put(2131427512, 29);
        layoutIds.put(2131427513, 30);
        layoutIds.put(2131427514, 31);
        layoutIds.put(2131427515, 32);
        layoutIds.put(2131427516, 33);
        layoutIds.put(2131427517, 34);
        layoutIds.put(2131427518, 35);
        layoutIds.put(2131427519, 36);
        layoutIds.put(2131427520, 37);
        layoutIds.put(2131427521, 38);
        layoutIds.put(2131427522, 39);
        layoutIds.put(2131427523, 40);
        layoutIds.put(2131427524, 41);
        layoutIds.put(2131427525, 42);
        layoutIds.put(2131427526, 43);
        layoutIds.put(2131427527, 44);
        layoutIds.put(2131427528, 45);
        layoutIds.put(2131427529, 46);
        layoutIds.put(2131427530, 47);
        // Last entry: index 47, case 48, and the last element of layoutNames. A new layout must
        // take the same position in the key order, the case numbering, the switch and layoutNames.
        // Otherwise getLayoutId would return the key of a neighbouring layout.
        layoutIds.put(2131427531, 48);
    }
}
