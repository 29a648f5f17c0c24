/*
 * A Runnable for the online image screen: type 0 expands the search menu item's action view, and
 * any other type shows the adapter's loading footer as a new last row.
 */
package app.imageonline

import solmenia.app.tvremote.ui.fragment.imageonline.ImageOnlineFragment

public class ImageOnlineTask(
    public val fragment: ImageOnlineFragment,
    public val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> with (fragment) {
                menuItem?.expandActionView()
            }
            else -> with (fragment.imageOnlineAdapter) {
                showFooter = true
                notifyItemInserted(items!!.size)
            }
        }
    }
}
