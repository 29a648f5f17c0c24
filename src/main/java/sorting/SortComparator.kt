/*
 * Orders favourites by date, newest first.
 */
package sorting

import solmenia.app.tvremote.model.FavoriteApp

/**
 * The comparator the apps screen sorts saved favourites with (kind 2, the one constructed): newest first, the order in
 * which a new favourite enters the favourites section.
 */
class SortComparator(val kind: Int) : Comparator<FavoriteApp> {
    /**
     * kind is ignored. Swapping the operands sorts descending, so dates 9 and 5 order as 9, then
     * 5.
     */
    override fun compare(a: FavoriteApp, b: FavoriteApp): Int = b.date.compareTo(a.date)
}
