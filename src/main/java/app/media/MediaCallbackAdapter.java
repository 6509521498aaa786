/*
 * One class implements many callback interfaces. A single kind code chosen at construction decides
 * which static target each callback method forwards to. Every method switches on kind, or ignores
 * it. A code that a method does not list falls to that method's default branch, which casts the
 * argument to the type that branch expects. The class holds no state beyond kind, so instances
 * built with the same code behave alike.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.datatransport.Transformer;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.DebugViewProvider;
import com.google.android.exoplayer2.video.ColorInfo;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.calmeno.mj_fleet.viewmodel.modules.AuthorizationsModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.functions.Action1;

public final class MediaCallbackAdapter
        implements
                Bundleable.Creator,
                Consumer,
                DrmSessionManager.DrmSessionReference,
                DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier,
                Id3Decoder.FramePredicate,
                DebugViewProvider,
                TextInputLayout.LengthCounter,
                LibraryVersionComponent.VersionExtractor,
                Transformer,
                Continuation,
                FirebaseAppLifecycleListener,
                Action1 {

  /**
   * Shared selector for every method. The listed codes do not overlap across methods: 1 and 2 in
   * accept, 5 in d, 7 in b, 17 to 19 in c, 21 in apply, 22 in then, and 0, 9 to 12 and 14 in
   * fromBundle.
   */
  public final int kind;

  public MediaCallbackAdapter(final int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(final Object o) {
    // Kind 1 reports keys removed, 2 reports keys loaded, and any other code reports keys
    // restored, each on the EventDispatcher passed in as o.
    switch(kind) {
      case 1:
        ((DrmSessionEventListener.EventDispatcher) o).drmKeysRemoved();
        break;

      case 2:
        ((DrmSessionEventListener.EventDispatcher) o).drmKeysLoaded();
        break;

      default:
        ((DrmSessionEventListener.EventDispatcher) o).drmKeysRestored();
        break;
    }
  }

  @Override
  public Object apply(final Object o) {
    // Kind 21 passes a CrashlyticsReport to the report sender's static helper. Every other code
    // serialises a MessagingClientEventExtension to bytes, so o must be the type the selected
    // branch casts to.
    switch(kind) {
      case 21:
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) o);

      default:
        return ((MessagingClientEventExtension) o).toByteArray();
    }
  }

  /**
   * The five int values pass unchanged to Mp3Extractor.b for kind 7, or to Id3Decoder.a for any
   * other code. That call's boolean is returned.
   */
  public boolean b(final int i, final int i2, final int i3, final int i4,
          final int i5) {
    switch (kind) {
      case 7:
        return Mp3Extractor.b(i, i2, i3, i4, i5);

      default:
        return Id3Decoder.a(i, i2, i3, i4, i5);
    }
  }

  /**
   * Casts o to Context and returns the string from one FirebaseCommonRegistrar helper: 17 uses b,
   * 18 uses c, 19 uses d, and any other code uses a.
   */
  public String c(final Object o) {
    switch(kind){
      case 17:
        return FirebaseCommonRegistrar.b((Context) o);

      case 18:
        return FirebaseCommonRegistrar.c((Context) o);

      case 19:
        return FirebaseCommonRegistrar.d((Context) o);

      default:
        return FirebaseCommonRegistrar.a((Context) o);
    }
  }

  /**
   * Ignores kind. Every call casts o to Throwable for the download-error logger, so a
   * non-Throwable argument throws ClassCastException.
   */
  @Override
  public void call(Object o) {
    AuthorizationsModule.DefaultImpls.logDownloadError((Throwable) o);
  }

  public Constructor d() throws ClassNotFoundException, IllegalAccessException,
          NoSuchMethodException, InvocationTargetException {
    // Kind 5 returns the constructor from DefaultExtractorsFactory.c, and any other code the one
    // from b. The declared reflection exceptions are not caught here and reach the caller.
    switch (kind) {
      case 5:
        return DefaultExtractorsFactory.c();

      default:
        return DefaultExtractorsFactory.b();
    }
  }

  @Override
  public Bundleable fromBundle(final Bundle bundle) {
      // Kind selects which type rebuilds itself from the bundle: 0 AudioAttributes, 9
      // AdPlaybackState, 10 AdGroup, 11 Cue, 12 CueGroup, 14 ColorInfo, and any other code
      // VideoSize.
      switch(kind) {
          case 0:
              return AudioAttributes.a(bundle);

          case 9:
              return AdPlaybackState.a(bundle);

          case 10:
              return AdPlaybackState.AdGroup.a(bundle);

          case 11:
              return Cue.a(bundle);

          case 12:
              return CueGroup.a(bundle);

          case 14:
              return ColorInfo.a(bundle);

          default:
              return VideoSize.a(bundle);
      }
  }

  /**
   * Ignores kind and delegates to the interface's static a with no arguments.
   */
  @Override
  public void release() {
    DrmSessionManager.DrmSessionReference.a();
  }

  @Override
  public Object then(Task task) {
    // Only 22 takes d; any other code leaves the switch and reaches c, with the same Task passed
    // either way.
    switch(kind) {
      case 22:
        return FcmBroadcastProcessor.d(task);
    }

    return FcmBroadcastProcessor.c(task);
  }
}
