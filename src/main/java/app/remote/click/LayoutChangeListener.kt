/*
 * Registered on a container, it ignores layout passes that keep the size. Otherwise it calls one
 * RemoteFragment resize method, picked by kind, which is fixed at construction.
 */
package app.remote.click

import android.view.View
import solmenia.app.tvremote.ui.fragment.remote.RemoteFragment

/**
 * Sizes a remote layout's pads again when its container changes size; kinds 0 to 6 are the centre, left, right, bottom,
 * top, Fire TV and Roku layouts (RemoteFragment.resizeLayoutU, S, V, W, Q, R, T).
 */
class LayoutChangeListener(val fragment: RemoteFragment, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
        // Only width and height count. For example, l and r going from 0 and 300 to 10 and 310
        // keep width 300, so a move alone returns here.
        if (r - l == oldR - oldL && b - t == oldB - oldT) return
        // Any kind outside 0 to 5, negatives included, calls resizeLayoutT.
        when (kind) {
            0 -> fragment.resizeLayoutU()
            1 -> fragment.resizeLayoutS()
            2 -> fragment.resizeLayoutV()
            3 -> fragment.resizeLayoutW()
            4 -> fragment.resizeLayoutQ()
            5 -> fragment.resizeLayoutR()
            else -> fragment.resizeLayoutT()
        }
    }
}
