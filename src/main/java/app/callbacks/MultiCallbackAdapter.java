/*
 * Packs twelve callback interfaces into one object with two final fields, a target and an integer
 * kind. Each callback casts the target to the type it needs and forwards it, with the callback's
 * own arguments, either to a static method of a related class or to a method on the target itself.
 * Only then, execute, handle and onClose consult kind; the other eight callbacks ignore it.
 * Whoever builds an instance must pair kind with a target of the matching runtime type, or the
 * cast throws ClassCastException when the callback fires.
 */
package app.callbacks;

import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.canhub.cropper.CropImageActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.calmeno.mj_fleet.ui.fragments.AssignmentsListFragment;
import com.calmeno.mj_fleet.ui.fragments.PlacesFragment;
import com.calmeno.mj_fleet.ui.fragments.RadioListFragment;
import com.calmeno.mj_fleet.viewmodel.modules.AuthorizationsModule;
import com.xwray.groupie.Item;

import java.util.concurrent.CountDownLatch;

public final class MultiCallbackAdapter implements InputConnectionCompat.OnCommitContentListener, ActivityResultCallback, SynchronizationGuard.CriticalSection, BinarySearchSeeker.SeekTimestampConverter, VideoFrameReleaseHelper.DisplayHelper.Listener, CanvasCompat.CanvasOperation, Deferred.DeferredHandler, com.google.android.gms.tasks.Continuation, com.google.android.datatransport.Transformer, SearchView.OnCloseListener, com.xwray.groupie.OnItemClickListener, rx.functions.Action0 {

    /**
     * Selects the branch in the four switching callbacks. For example, kind 12 routes then to
     * SessionReportingCoordinator. Values that match no case fall to each switch's default branch
     * rather than being rejected.
     */
    public final int kind;

    /**
     * Receiver for every callback, stored by reference. Its type has to fit whichever cast runs:
     * for instance, then with any kind other than 12 needs a CountDownLatch here.
     */
    public final Object target;

    /**
     * Arguments come target first, kind second, the reverse of the field order.
     */
    public MultiCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Kind 12 hands the task to SessionReportingCoordinator.a. Every other kind treats the
        // target as a CountDownLatch and hands both to Utils.c. Whatever that call returns becomes
        // the continuation's result.
        switch (this.kind) {
            case 12:
                return SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, task);
            default:
                return Utils.c((CountDownLatch) this.target, task);
        }
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        // Ignores kind. The incoming object must be a SessionEvent; anything else fails the cast
        // before EventGDTLogger is reached.
        return EventGDTLogger.a((EventGDTLogger) this.target, (SessionEvent) obj);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        // The target must be the View the input connection belongs to. The boolean returned by the
        // static call is reported back as whether the content was accepted.
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public final void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        NavigationView.a((NavigationView) this.target, canvas);
    }

    @Override // rx.functions.Action0
    public final void call() {
        // The call takes no arguments, so the stored String is the only data that reaches
        // logDownloadComplete.
        AuthorizationsModule.DefaultImpls.logDownloadComplete((String) this.target);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Kinds 3 and 5 call a method directly on the target store. Kind 4 passes an Uploader to
        // Uploader.i. Every other kind, including unlisted values, casts the target to
        // WorkInitializer.
        switch (this.kind) {
            case 3:
                return ((EventStore) this.target).cleanUp();
            case 4:
                return Uploader.i((Uploader) this.target);
            case 5:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        // Kind 10 expects a CrashlyticsNativeComponentDeferredProxy target. Any other kind casts
        // the target to CrashlyticsRemoteConfigListener before handing it, with the provider, to
        // RemoteConfigDeferredProxy.a.
        switch (this.kind) {
            case 10:
                CrashlyticsNativeComponentDeferredProxy.a((CrashlyticsNativeComponentDeferredProxy) this.target, provider);
                return;
            default:
                RemoteConfigDeferredProxy.a((CrashlyticsRemoteConfigListener) this.target, provider);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object uri) {
        // The callback is implemented with a raw type, so the result arrives as Object and is cast
        // to Uri here.
        CropImageActivity.d((CropImageActivity) this.target, (Uri) uri);
    }

    @Override // androidx.appcompat.widget.SearchView.OnCloseListener
    public final boolean onClose() {
        // Kind 15 closes the search in AssignmentsListFragment, and any other kind in
        // PlacesFragment. The returned boolean goes back to the SearchView unchanged.
        switch (this.kind) {
            case 15:
                return AssignmentsListFragment.onSearchClose((AssignmentsListFragment) this.target);
            default:
                return PlacesFragment.onSearchClosed((PlacesFragment) this.target);
        }
    }

    @Override // com.google.android.exoplayer2.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long j) {
        // The microsecond time is passed to the FLAC metadata's getSampleNumber, so the binary
        // search compares sample numbers rather than times.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    @Override // com.xwray.groupie.OnItemClickListener
    public final void onItemClick(Item item, View view) {
        RadioListFragment.onItemClick((RadioListFragment) this.target, item, view);
    }
}
