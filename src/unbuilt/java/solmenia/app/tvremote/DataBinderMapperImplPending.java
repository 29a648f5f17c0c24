// The cases of solmenia.app.tvremote.DataBinderMapperImpl whose binding classes wait for their screens' view models
// (README, "Data binding"): each goes back into the mapper's switch, with its import, when its binding is built.
// Until then DataBindingUtil gives null for that layout (the mapper's default).
import app.ui.binding.AccountSignInBinding;
import app.ui.binding.CardItemBinding2;
import app.ui.binding.CardItemBinding3;
import app.ui.binding.DeviceListBinding;
import app.ui.binding.DeviceSignInBinding;
import app.ui.binding.FileItemBinding;
import app.ui.binding.FragmentImageOnlineBinding;
import app.ui.binding.FragmentSongAlbumsBinding;
import app.ui.binding.FragmentSongArtistsBinding;
import app.ui.binding.FragmentSongsBinding;
import app.ui.binding.FragmentYoutubeBinding;
import app.ui.binding.ImageTitleBinding;
import app.ui.binding.ItemCardBinding;
import app.ui.binding.MediaItemBinding;
import app.ui.binding.NativeAdPanelBinding;
import app.ui.binding.PhotosFragmentState;
import app.ui.binding.PlaybackControlsBinding;
import app.ui.binding.ProgressListBinding;
import app.ui.binding.ProgressRecyclerBinding;
import app.ui.binding.RemoteControlBinding2;
import app.ui.binding.RemoteCombineBinding;
import app.ui.binding.TabPagerContentBinding;
import app.ui.binding.TextCardBinding;
            case 3:
                if ("layout/activity_slide_photo_0".equals(tag)) {
                    // Everything past the tag check for this layout happens inside the binding's
                    // own constructor. The same holds for every case that returns new X(view).
                    return new PlaybackControlsBinding(view);
                }
                throw new IllegalArgumentException("The tag for activity_slide_photo is invalid. Received: " + tag);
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
            case 21:
                if ("layout/fragment_remote_0".equals(tag)) {
                    return new RemoteCombineBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_remote is invalid. Received: " + tag);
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
            case 34:
                if ("layout/recycler_item_google_drive_0".equals(tag)) {
                    return new FileItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_google_drive is invalid. Received: " + tag);
            case 38:
                if ("layout/recycler_item_media_0".equals(tag)) {
                    return new CardItemBinding2(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_media is invalid. Received: " + tag);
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
            case 47:
                if ("layout/remote_firetv_layout_0".equals(tag)) {
                    return new RemoteControlBinding2(view);
                }
                throw new IllegalArgumentException("The tag for remote_firetv_layout is invalid. Received: " + tag);
