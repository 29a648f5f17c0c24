package app.drive.menu;

import coroutines.CoroutineLauncher;
import coroutines.Dispatchers;

import cancel.CancelableRunnable;

import dispatch.DispatcherHolder;

import scheduling.Dispatcher;

import host.RemoteHost;

import androidx.fragment.app.A0_2;
import androidx.lifecycle.ViewModelKt;
import androidx.transition.y_2;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import solmenia.app.tvremote.model.GoogleDriveItem;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class serves several callback interfaces. The meaning of owner, firstArg and secondArg
 * depends on which method is called and, for then(), on kind.
 */
public final class DriveTaskCallback implements MediaHttpDownloaderProgressListener, CancelableRunnable, SynchronizationGuard.CriticalSection, Continuation, OnSuccessListener {
    @Override
    public final void progressChanged(MediaHttpDownloader downloader) {
        // Every in-progress notification launches its own main-dispatcher coroutine to publish
        // progress. States other than in-progress and complete are ignored.
        if (downloader.getDownloadState() == MediaHttpDownloader.DownloadState.MEDIA_IN_PROGRESS) {
            CastsViewModel model = (CastsViewModel) owner;
            // reading the field makes sure Dispatchers is initialised
            Dispatcher dispatcher = Dispatchers.defaultDispatcher;
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), DispatcherHolder.main, null, new DownloadProgressCoroutine(model, downloader, null), 2);
            return;
        }
        // Only on completion are firstArg and secondArg read as the drive item and the host to
        // cast to.
        if (downloader.getDownloadState() == MediaHttpDownloader.DownloadState.MEDIA_COMPLETE) {
            GoogleDriveItem item = (GoogleDriveItem) firstArg;
            RemoteHost host = (RemoteHost) secondArg;
            CastsViewModel model = (CastsViewModel) owner;
            model.getClass();
            // reading the field makes sure Dispatchers is initialised
            Dispatcher dispatcher = Dispatchers.defaultDispatcher;
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(model), DispatcherHolder.main, null, new GoogleDriveCastCoroutine(model, item, host, null), 2);
        }
    }

    @Override
    public final Object then(Task task) {
        // Kind 3 forwards to Crashlytics, kind 4 to remote config, and any other kind to
        // ConfigRealtimeHttpClient. Arguments pass through unchanged, with the finished task last.
        switch (kind) {
            case 3: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) owner;
                AtomicBoolean gotResult = (AtomicBoolean) firstArg;
                CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) secondArg;
                return CrashlyticsTasks.a(taskCompletionSource, gotResult, cancellationTokenSource, task);
            }
            case 4: {
                Task scheduledTask = (Task) firstArg;
                Task activatedTask = (Task) secondArg;
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) owner;
                return FirebaseRemoteConfig.h(firebaseRemoteConfig, scheduledTask, activatedTask, task);
            }
            default: {
                Task firebaseInstallationIds = (Task) firstArg;
                Task authTokenTask = (Task) secondArg;
                ConfigRealtimeHttpClient configRealtimeHttpClient = (ConfigRealtimeHttpClient) owner;
                return ConfigRealtimeHttpClient.b(configRealtimeHttpClient, firebaseInstallationIds, authTokenTask, task);
            }
        }
    }

    @Override
    public final void onSuccess(Object successObj) {
        // The success value must be a ConfigContainer, or the cast throws.
        ConfigContainer fetchedContainer = (ConfigContainer) successObj;
        RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler) owner, (Task) firstArg, (RolloutsStateSubscriber) secondArg, fetchedContainer);
    }

    @Override
    public final Object execute() {
        TransportContext transportContext = (TransportContext) firstArg;
        EventInternal eventInternal = (EventInternal) secondArg;
        DefaultScheduler defaultScheduler = (DefaultScheduler) owner;
        return DefaultScheduler.a(defaultScheduler, transportContext, eventInternal);
    }

    @Override
    public final void run() {
        // The two-argument constructor always leaves owner null. For that kind, run() cancels
        // firstArg and then runs secondArg instead.
        Runnable scheduledRunnable = (Runnable) owner;
        if (scheduledRunnable == null) {
            y_2 scheduledFuture = (y_2) firstArg;
            scheduledFuture.cancel();
            scheduledRunnable = (Runnable) secondArg;
        }
        scheduledRunnable.run();
    }

    /**
     * Always kind 1 with a null owner, so run() takes the cancel-then-fallback path.
     */
    public DriveTaskCallback(y_2 transitionControl, A0_2 fallback) {
        this.kind = 1;
        this.owner = null;
        this.firstArg = transitionControl;
        this.secondArg = fallback;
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
