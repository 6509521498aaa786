/*
 * Static one-call helpers that construct a MediaRecorder or a TrackChangeEvent builder, or set
 * single PlaybackMetrics and TrackChangeEvent fields. No state is held.
 */
package app.metrics;

import android.content.Context;
import android.media.MediaRecorder;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class RecorderMetricsBuilders {

  /**
   * Uses the Context-taking MediaRecorder constructor, which exists only from API level 31.
   */
  public static MediaRecorder createMediaRecorder(final Context context) {
    return new MediaRecorder(context);
  }

  /**
   * The track type is fixed when the builder is created and is passed through unchecked.
   */
  public static TrackChangeEvent.Builder createTrackChangeBuilder(final int trackType) {
    return new TrackChangeEvent.Builder(trackType);
  }

  public static void setStreamType(final PlaybackMetrics.Builder b, final int streamType) {
    b.setStreamType(streamType);
  }

  public static void setMediaDurationMillis(final PlaybackMetrics.Builder b, final long duration) {
    b.setMediaDurationMillis(duration);
  }

  public static void setHeight(final TrackChangeEvent.Builder b, final int height) {
    b.setHeight(height);
  }

  public static void setPlaybackType(final PlaybackMetrics.Builder b, final int type) {
    b.setPlaybackType(type);
  }

  public static void setChannelCount(final TrackChangeEvent.Builder b, final int channels) {
    b.setChannelCount(channels);
  }
}
