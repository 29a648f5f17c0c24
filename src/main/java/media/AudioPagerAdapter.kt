/*
 * Supplies ViewPager2 with the audio screen's pages; FragmentStateAdapter asks createFragment for
 * a new fragment for each position and keeps its state.
 */
package media

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.media.library.AlbumsFragment
import app.media.library.ArtistsFragment
import solmenia.app.tvremote.ui.fragment.audio.SongsFragment

/** The audio screen's tabs (CallbackAdapter mode 4 names them): 0 all songs, 1 albums, 2 artists. */
class AudioPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    /**
     * Any position past 1 yields the artists tab, so getItemCount and this when must change
     * together.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> SongsFragment()
        1 -> AlbumsFragment()
        else -> ArtistsFragment()
    }
}
