/*
 * Packages a static callback and up to three untyped arguments into a Runnable that can be posted
 * to an executor or handler and run later. The kind code picks which of nine static targets run
 * calls, and it also fixes how first, second and third are cast. Callers must pair each kind with
 * arguments of the matching types, or run throws ClassCastException at the cast rather than at
 * construction.
 */
package app.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;

import androidx.room.QueryInterceptorDatabase;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.calmeno.mj_fleet.utils.PlayerTaskHandler;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.matomo.sdk.extra.InstallReferrerReceiver;

public final class DelegatingRunnable implements Runnable {
  public final int kind;
  /**
   * Untyped so one class can carry arguments for every kind, and its meaning depends on kind: for
   * kind 7 it is the PlayerTaskHandler, for kind 6 the Callable.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  /**
   * Argument order differs from field order: kind comes third, between second and third, so new
   * DelegatingRunnable(db, sql, 0, args) builds a kind-0 task.
   */
  public DelegatingRunnable(
      final Object first,
      final Object second,
      final int kind,
      final Object third
  ) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public void run() {
    // Each case casts the three fields in declared order and passes them straight through. Nothing
    // is checked for null here, so a null reaches the target unchanged.
    switch (kind) {
      case 0:
        QueryInterceptorDatabase.a(
            (QueryInterceptorDatabase) first,
            (String) second,
            (List) third
        );
        break;

      case 1:
        Processor.c(
            (Processor) first,
            (ListenableFuture) second,
            (WorkerWrapper) third
        );
        break;

      case 2:
        AudioRendererEventListener.EventDispatcher.e(
            (AudioRendererEventListener.EventDispatcher) first,
            (Format) second,
            (DecoderReuseEvaluation) third
        );
        break;

      case 3:
        DrmSessionEventListener.EventDispatcher.e(
            (DrmSessionEventListener.EventDispatcher) first,
            (DrmSessionEventListener) second,
            (Exception) third
        );
        break;

      case 4:
        MediaSourceEventListener.EventDispatcher.c(
            (MediaSourceEventListener.EventDispatcher) first,
            (MediaSourceEventListener) second,
            (MediaLoadData) third
        );
        break;

      case 5:
        VideoRendererEventListener.EventDispatcher.i(
            (VideoRendererEventListener.EventDispatcher) first,
            (Format) second,
            (DecoderReuseEvaluation) third
        );
        break;

      case 6:
        Utils.e(
            (Callable) first,
            (Executor) second,
            (TaskCompletionSource) third
        );
        break;

      case 7:
        PlayerTaskHandler.startPlayer(
            (PlayerTaskHandler) first,
            (ExoPlayer) second,
            (Uri) third
        );
        break;

      // Kind 8 and every unrecognised code land here, so an out-of-range kind casts its arguments
      // as Context, String and PendingResult.
      case 8:
      default:
        InstallReferrerReceiver.a(
            (Context) first,
            (String) second,
            (BroadcastReceiver.PendingResult) third
        );
        break;
    }
  }
}
