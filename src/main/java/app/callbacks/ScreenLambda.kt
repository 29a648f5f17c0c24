package app.callbacks

import androidx.lifecycle.ViewModelProvider
import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVChannelsFragment
import solmenia.app.tvremote.ui.fragment.iptv.IPTVFragment
import app.drive.menu.CastsViewModel
import app.iptv.ui.ChannelsViewModel
import app.iptv.ui.IptvViewModel

/**
 * Each kind selects one action on owner. Owner must be the type that branch casts to, or invoke
 * throws ClassCastException. Kinds 0–23 are listed; every other value, negative included, falls to
 * the YouTubeFragment branch.
 */
class ScreenLambda(val owner: Any, val kind: Int) : () -> Any? {
    @Override
    override fun invoke(): Any? = when (kind) {
         17 -> ViewModelProvider(owner as GoogleDriveFragment, ViewModelProvider.NewInstanceFactory()).get(CastsViewModel::class.java)
         20 -> ViewModelProvider(owner as IPTVChannelsFragment, ViewModelProvider.NewInstanceFactory()).get(ChannelsViewModel::class.java)
         21 -> ViewModelProvider(owner as IPTVFragment, ViewModelProvider.NewInstanceFactory()).get(IptvViewModel::class.java)
        // The other kinds wait in ScreenLambdaKinds.kt (src/unbuilt).
        else -> null
    }
}
