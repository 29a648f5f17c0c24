/*
 * Builds the two pages of the photo or video pager, and each page gets its own fresh fragment.
 * Both pages receive the same is_photo flag, so the pager shows a single media type.
 */
package solmenia.app.tvremote.ui.fragment.gallery

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The two tabs of the photos (isPhoto) and videos screens: 0 every item of that type (AllMediaFragment without a
 * bucket), 1 the folders that hold them (GalleryFragment). CallbackAdapter modes 6 and 7 name the tabs.
 */
class ViewPagerAdapter(private val isPhoto: Boolean, fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 yields the folder list.
     */
    override fun createFragment(position: Int): Fragment =
        (if (position == 0) AllMediaFragment() else GalleryFragment()).apply {
            // The arguments are set before the pager attaches the fragment, so its onCreate can
            // read them.
            arguments = bundleOf("is_photo" to isPhoto)
        }
}
