/*
 * Coroutine body that copies a Drive download's current progress into the view model's
 * progressView LiveData. create makes a fresh instance bound to the same view model and
 * downloader, and invoke runs that new instance's body once, straight through, because it never
 * suspends.
 */
package app.drive.menu;

import com.google.api.client.googleapis.media.MediaHttpDownloader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DownloadProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DownloadProgressCoroutine(this.viewModel, this.downloader, continuation);
    }

    @Override
    public final Object invoke(Object coroutine, Object continuataion) {
        // The scope argument is not kept; only the continuation goes into the new instance.
        DownloadProgressCoroutine progressCoroutine = (DownloadProgressCoroutine) create((CoroutineScope) coroutine, (Continuation) continuataion);
        Unit result = Unit.INSTANCE;
        progressCoroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object coroutine) {
        // Rethrows if the coroutine was resumed with a failure, before any value is posted.
        ResultKt.throwOnFailure(coroutine);
        this.viewModel.progressView.setValue(Double.valueOf(this.downloader.getProgress()));
        return Unit.INSTANCE;
    }

    public DownloadProgressCoroutine(CastsViewModel castsViewModel, MediaHttpDownloader mediaHttpDownloader, Continuation continuataion) {
        super(2, continuataion);
        this.viewModel = castsViewModel;
        this.downloader = mediaHttpDownloader;
    }

    public final CastsViewModel viewModel;
    public final MediaHttpDownloader downloader;
}
