/*
 * Runnable that carries one of many small deferred callbacks as data. It stores a target, one
 * argument and a kind. When run, it calls the static method chosen by kind, casting target and
 * argument to the types that method takes. The callees span AndroidX core, lifecycle, profile
 * installer, Room, WorkManager, the data transport job service and ExoPlayer audio and video event
 * dispatch. Whoever posts or executes the runnable decides which thread it runs on.
 */
package dispatch;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioTrack;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 15 each map to their own call, and every other value
     * maps to the last branch.
     */
    public final int kind;
    /**
     * Usually the object whose static helper is called. In kinds 4, 7 and 12 it is instead the
     * Runnable, List or AudioTrack that is passed first.
     */
    public final Object target;
    /**
     * Passed as the second value. Its real type depends on kind and ranges from Typeface and
     * Context to String[], futures, JobParameters, VideoSize or Exception.
     */
    public final Object argument;

    public CallbackRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // A kind and object pair that does not match the casts below fails with ClassCastException
        // when run, not when constructed. For example, kind 2 with a non-Context argument fails
        // here. Each branch returns straight after its one call, so no other case runs.
        switch (kind) {
            case 0:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) target, (Typeface) argument);
                return;
            case 1:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                return;
            case 2:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            case 3:
                MultiInstanceInvalidationClient$callback$1.a((MultiInstanceInvalidationClient) target, (String[]) argument);
                return;
            case 4:
                // The order is reversed from most cases here: the Runnable comes first and the
                // executor second. Kind 7 below likewise puts the List before its tracker.
                TransactionExecutor.a((Runnable) target, (TransactionExecutor) argument);
                return;
            case 5:
                WorkerWrapper.a((WorkerWrapper) target, (ListenableFuture) argument);
                return;
            case 6:
                TimeLimiter.a((TimeLimiter) target, (StartStopToken) argument);
                return;
            case 7:
                ConstraintTracker.a((List) target, (ConstraintTracker) argument);
                return;
            case 8:
                WorkForegroundRunnable.a((WorkForegroundRunnable) target, (SettableFuture) argument);
                return;
            case 9:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) target, (ListenableFuture) argument);
                return;
            case 10:
                JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) argument);
                return;
            case 11:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            case 12:
                // The first value is a platform AudioTrack rather than a dispatcher, and it is
                // paired with a ConditionVariable.
                DefaultAudioSink.a((AudioTrack) target, (ConditionVariable) argument);
                return;
            case 13:
                NetworkTypeObserver.a((NetworkTypeObserver) target, (NetworkTypeObserver.Listener) argument);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) target, (String) argument);
                return;
            case 15:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) target, (VideoSize) argument);
                return;
            // Kind 16, and any value outside 0 to 15, lands here and casts the argument to
            // Exception.
            default:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
        }
    }
}
