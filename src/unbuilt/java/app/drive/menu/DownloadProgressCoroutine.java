package app.drive.menu;

import coroutines.CoroutineScope;

import com.google.api.client.googleapis.media.MediaHttpDownloader;

import base.Unit;
import continuation.SuspendContinuation;
import suspend.SuspendLambda;
import functions.Function2;

/**
 * Copies the downloader's current progress into the view model's progressView, once per launch.
 */
public final class DownloadProgressCoroutine extends SuspendLambda implements Function2 {
    @Override
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new DownloadProgressCoroutine(this.viewModel, this.downloader, continuation);
    }

    @Override
    public final Object invoke(Object coroutine, Object continuataion) {
        // A fresh instance is created per call and its body runs straight through, since it has no
        // suspension point; the result is always Unit.
        DownloadProgressCoroutine progressCoroutine = (DownloadProgressCoroutine) create((CoroutineScope) coroutine, (SuspendContinuation) continuataion);
        Unit result = Unit.INSTANCE;
        progressCoroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object coroutine) {
        com.bumptech.glide.c_2.T(coroutine);
        // Progress is read when the coroutine runs on the main dispatcher, so it can be newer than
        // at the notification that launched it.
        this.viewModel.progressView.setValue(new Double(this.downloader.getProgress()));
        return Unit.INSTANCE;
    }

    public DownloadProgressCoroutine(CastsViewModel castsViewModel, MediaHttpDownloader mediaHttpDownloader, SuspendContinuation continuataion) {
        super(2, continuataion);
        this.viewModel = castsViewModel;
        this.downloader = mediaHttpDownloader;
    }

    public final CastsViewModel viewModel;
    public final MediaHttpDownloader downloader;
}
