// The cases of solmenia.app.tvremote.DataBinderMapperImpl whose binding classes wait for their screens' view models
// (README, "Data binding"): each goes back into the mapper's switch, with its import, when its binding is built.
// Until then DataBindingUtil gives null for that layout (the mapper's default).
import app.ui.binding.RemoteControlBinding2;
import app.ui.binding.RemoteCombineBinding;
            case 21:
                if ("layout/fragment_remote_0".equals(tag)) {
                    return new RemoteCombineBinding(view);
                }
                throw new IllegalArgumentException("The tag for fragment_remote is invalid. Received: " + tag);
            case 47:
                if ("layout/remote_firetv_layout_0".equals(tag)) {
                    return new RemoteControlBinding2(view);
                }
                throw new IllegalArgumentException("The tag for remote_firetv_layout is invalid. Received: " + tag);
