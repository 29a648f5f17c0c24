package app.tvremote.apps;

import solmenia.app.tvremote.ui.fragment.apps.AppsFragment;

/**
 * Runs one of two actions on the fragment's host activity. Action 0 refreshes, and any other value
 * hides the loading indicator.
 */
public final class AppsFragmentRunnable implements Runnable {
    public final int action;
    public final AppsFragment fragment;

    public AppsFragmentRunnable(AppsFragment appsFragment, int i) {
        this.action = i;
        this.fragment = appsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.getHostActivity().refresh();
                return;
            default:
                this.fragment.getHostActivity().showLoading(false);
                return;
        }
    }
}
