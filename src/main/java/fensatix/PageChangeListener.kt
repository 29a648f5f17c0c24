/*
 * One callback class serves four pagers, and only kind 0 acts. For kind 0, owner must be a
 * FensaTixActivity, because it is cast without a check.
 */
package fensatix

import androidx.viewpager2.widget.ViewPager2
import solmenia.app.tvremote.ui.activity.fensatix.FensaTixActivity

/**
 * The pagers' page-change callback, one kind per pager: 0 the slideshow (FensaTixActivity): the selected photo is
 * cast, and the title and the previous/next buttons follow it; 1 the photos tabs (PhotosFragment), 2 the videos tabs
 * (VideosFragment), 3 the audio tabs (AudioViewPagerFragment). No copy says what the tab pagers do on a page change,
 * so kinds 1-3 keep ViewPager2's defaults.
 */
class PageChangeListener(val owner: Any, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        if (kind == 0) {
            val activity = owner as FensaTixActivity
            // ViewPager2 also reports the opening page once laid out: the activity has cast that one already.
            if (position != activity.viewModel.currentIndex) {
                // The index is stored before loadCurrentItem is called.
                activity.viewModel.currentIndex = position
                activity.viewModel.loadCurrentItem()
            }
            // Both updaters run on every selection, the opening page included, so the title and
            // buttons are set even when nothing new is cast. runOnUiThread runs them at once when
            // already on the UI thread.
            activity.runOnUiThread(FensaTixUpdater(activity, 1))
            activity.runOnUiThread(FensaTixUpdater(activity, 2))
        }
    }
}
