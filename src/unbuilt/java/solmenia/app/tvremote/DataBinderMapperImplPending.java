// The cases of solmenia.app.tvremote.DataBinderMapperImpl whose binding classes wait for their screens' view models
// (README, "Data binding"): each goes back into the mapper's switch, with its import, when its binding is built.
// Until then DataBindingUtil gives null for that layout (the mapper's default).
import app.ui.binding.AccountSignInBinding;
import app.ui.binding.DeviceSignInBinding;
import app.ui.binding.FileItemBinding;
import app.ui.binding.FragmentImageOnlineBinding;
import app.ui.binding.FragmentYoutubeBinding;
import app.ui.binding.MediaItemBinding;
import app.ui.binding.NativeAdPanelBinding;
import app.ui.binding.SwitchPanelBindingImpl;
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
            case 23:
                if ("layout/fragment_settings_0".equals(tag)) {
                    return new SwitchPanelBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
            case 28:
                if ("layout/fragment_youtube_0".equals(tag)) {
                    return new FragmentYoutubeBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_youtube is invalid. Received: " + tag);
            case 34:
                if ("layout/recycler_item_google_drive_0".equals(tag)) {
                    return new FileItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_google_drive is invalid. Received: " + tag);
            case 45:
                if ("layout/recycler_item_youtube_0".equals(tag)) {
                    return new MediaItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for recycler_item_youtube is invalid. Received: " + tag);
