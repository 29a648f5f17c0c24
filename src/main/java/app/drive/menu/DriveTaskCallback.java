package app.drive.menu;

import androidx.lifecycle.ViewModelKt;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;

import host.RemoteHost;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import solmenia.app.tvremote.model.GoogleDriveItem;

/**
 * A Drive download's progress listener (kind 0): owner is the view model, firstArg the drive item and secondArg the
 * host to cast to. (Its other interfaces, then/onSuccess/execute/run of Crashlytics, Remote Config, datatransport and
 * transition internals, were copies of those libraries' internals that nothing constructs: dropped.)
 */
public final class DriveTaskCallback implements MediaHttpDownloaderProgressListener {
    @Override
    public final void progressChanged(MediaHttpDownloader downloader) {
        // Every in-progress notification launches its own main-dispatcher coroutine to publish
        // progress. States other than in-progress and complete are ignored.
        if (downloader.getDownloadState() == MediaHttpDownloader.DownloadState.MEDIA_IN_PROGRESS) {
            CastsViewModel model = (CastsViewModel) owner;
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getMain(), CoroutineStart.DEFAULT, new DownloadProgressCoroutine(model, downloader, null));
            return;
        }
        // Only on completion are firstArg and secondArg read as the drive item and the host to
        // cast to.
        if (downloader.getDownloadState() == MediaHttpDownloader.DownloadState.MEDIA_COMPLETE) {
            GoogleDriveItem item = (GoogleDriveItem) firstArg;
            RemoteHost host = (RemoteHost) secondArg;
            CastsViewModel model = (CastsViewModel) owner;
            model.getClass();
            BuildersKt.launch(ViewModelKt.getViewModelScope(model), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                GoogleDriveCastCoroutineKt.googleDriveCastCoroutine(model, item, host);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Arguments are stored as given; the casts in each callback decide what they must be.
     */
    public DriveTaskCallback(Object owner, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = arg1;
        this.secondArg = arg2;
    }

    public final int kind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
}
