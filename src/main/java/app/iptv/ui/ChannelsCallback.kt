/*
 * Handles two adapter events, chosen by action. With action 0 the argument is a channel list
 * handed to the fragment's adapter. Otherwise it is a position whose channel is played through
 * MainActivity. Both paths return Unit.
 */
package app.iptv.ui

import android.os.Bundle
import media.MediaType
import solmenia.app.tvremote.application.RemoteApplication
import solmenia.app.tvremote.model.M3UItem
import solmenia.app.tvremote.model.MediaItem
import solmenia.app.tvremote.ui.activity.MainActivity
import solmenia.app.tvremote.ui.fragment.iptv.IPTVChannelsFragment
import java.util.ArrayList

class ChannelsCallback(val fragment: IPTVChannelsFragment, val action: Int) :
    (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        if (action != 0) {
            // The position indexes the view model's current channel list; if that list is null,
            // nothing happens.
            val position = o as Int
            val channels =
                (fragment.viewModelLazy.value as ChannelsViewModel?)!!.channels.value
            if (channels != null) {
                val item = channels[position]
                val mediaList: MutableList<MediaItem> = ArrayList()
                // A missing logo becomes an empty string.
                mediaList.add(
                    MediaItem(
                        item.title, item.url,
                        item.logoUrl ?: "", MediaType.VIDEO
                    )
                )
                val bundle = Bundle()
                // take(40) keeps at most 40 characters; this name is shorter and passes unchanged.
                val eventName = "zz_cast_video_iptv".take(40)
                RemoteApplication.instance.firebaseAnalytics
                    .logEvent(eventName, bundle)
                val callback = fragment.callback
                if (callback != null) {
                    (callback as MainActivity).openMediaItem(mediaList, 0)
                }
            }
        } else {
            fragment.channelsAdapter.submitList(o as List<M3UItem>?)
        }
        return Unit
    }
}
