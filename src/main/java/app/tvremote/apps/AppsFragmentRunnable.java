package app.tvremote.apps;

import solmenia.app.tvremote.ui.fragment.apps.AppsFragment;

/**
 * Runs one of two actions on the fragment's view model. Action 0 rebuilds the list, and any other value
 * loads the apps (not forced).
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
                this.fragment.getViewModel().refreshList();
                return;
            default:
                this.fragment.getViewModel().loadApps(false);
                return;
        }
    }
}
