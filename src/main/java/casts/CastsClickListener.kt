/*
 * Each tile gets its own listener carrying its kind. A click reads the fragment's castsListener at
 * that moment and does nothing while it is null.
 */
package casts

import android.view.View
import solmenia.app.tvremote.R
import solmenia.app.tvremote.ui.fragment.casts.CastsFragment

/**
 * A tile of the casts menu, by kind: 0 screen mirroring, 1 photos, 2 videos, 3 audio, 4 YouTube, 5 web videos (IPTV),
 * 6 Google Photos, 7 Google Drive, 8 premium, 9 image search. The host opens the tile's screen, or the paywall for premium.
 */
class CastsClickListener(val fragment: CastsFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val host = fragment.castsListener ?: return
        // A kind outside 0-9 matches no branch, so the click is ignored. Kind 8 is the only one
        // that calls onSubscriptionClicked instead of navigateTo.
        when (kind) {
            0 -> host.navigateTo(R.id.navigation_screen_mirror)
            1 -> host.navigateTo(R.id.photos_dest)
            2 -> host.navigateTo(R.id.videos_dest)
            3 -> host.navigateTo(R.id.audio_dest)
            4 -> host.navigateTo(R.id.youtube_dest)
            5 -> host.navigateTo(R.id.iptv_dest)
            6 -> host.navigateTo(R.id.google_photos_dest)
            7 -> host.navigateTo(R.id.google_drive_dest)
            8 -> host.onSubscriptionClicked()
            9 -> host.navigateTo(R.id.image_online_dest)
        }
    }
}
