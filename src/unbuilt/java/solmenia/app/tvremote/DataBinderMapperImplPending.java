// The cases of solmenia.app.tvremote.DataBinderMapperImpl whose binding classes wait for their screens' view models
// (README, "Data binding"): each goes back into the mapper's switch, with its import, when its binding is built.
// Until then DataBindingUtil gives null for that layout (the mapper's default).
import app.ui.binding.NativeAdPanelBinding;
            case 13:
                if ("layout/fragment_casts_0".equals(tag)) {
                    return new NativeAdPanelBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_casts is invalid. Received: " + tag);
