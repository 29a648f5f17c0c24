package app.drive.menu;

import android.content.DialogInterface;

import kotlinx.coroutines.Job;

import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Kind 0 expects owner to be a GoogleDriveFragment. (The other kind, zxing-embedded's capture
        // screen, was a copy of that library's internals that nothing constructs: dropped.)
        switch (kind) {
            case 0: {
                GoogleDriveFragment fragment = (GoogleDriveFragment) owner;
                CastsViewModel model = fragment.getViewModel();
                Job job = model.job;
                // The job is null when nothing was started; the loading flag is cleared either
                // way.
                if (job != null) {
                    job.cancel(null);
                }
                model.loadingState.setValue(Boolean.FALSE);
                return;
            }
        }
    }

    public DialogCancelListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;
}
