package app.drive.menu;

import coroutines.CancelHandler;

import android.content.DialogInterface;

import solmenia.app.tvremote.ui.fragment.googledrive.GoogleDriveFragment;

import scan.ScanSession;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Kind 0 expects owner to be a GoogleDriveFragment; every other kind treats owner as a
        // ScanSession.
        switch (kind) {
            case 0: {
                GoogleDriveFragment fragment = (GoogleDriveFragment) owner;
                CastsViewModel model = fragment.getViewModel();
                CancelHandler job = model.job;
                // The job is null when nothing was started; the loading flag is cleared either
                // way.
                if (job != null) {
                    job.cancel(null);
                }
                model.loadingState.setValue(Boolean.FALSE);
                return;
            }
            default: {
                ScanSession state = (ScanSession) owner;
                state.activity.finish();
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
