package fensatix

import androidx.viewpager2.widget.ViewPager2

/**
 * The pagers' page-change callback, one kind per pager: 1 the photos tabs (PhotosFragment), 2 the videos tabs
 * (VideosFragment), 3 the audio tabs (AudioViewPagerFragment); FensaTixActivity passes 0 (the slideshow).
 * No copy says what the tab pagers do on a page change, so kinds 1-3 keep ViewPager2's defaults.
 */
class PageChangeListener(val owner: Any, val kind: Int) : ViewPager2.OnPageChangeCallback()
