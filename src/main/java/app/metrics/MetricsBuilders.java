/*
 * Each helper makes one call on an android.media.metrics builder, so callers can fill
 * TrackChangeEvent and PlaybackMetrics through plain static methods. The class holds no state and,
 * being abstract, is not instantiated directly. Of the setters, only setPlayerName and
 * setPlayerVersion hand the builder back; the others mutate the builder passed in and return
 * nothing. These platform classes exist only from API level 31, so callers must guard their use on
 * older devices.
 */
package app.metrics;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

/**
 * Static helpers that create and fill the android.media.metrics builders.
 */
public abstract class MetricsBuilders {

  public static void setContainerMimeType(final TrackChangeEvent.Builder b, final String mime) {
    b.setContainerMimeType(mime);
  }
  public static void setWidth(final TrackChangeEvent.Builder b, final int w) {
    b.setWidth(w);
  }
  public static void setSampleMimeType(final TrackChangeEvent.Builder b, final String mime) {
    b.setSampleMimeType(mime);
  }
  public static void setCodecName(final TrackChangeEvent.Builder b, final String name) {
    b.setCodecName(name);
  }

  /**
   * Returns a fresh, empty builder on each call; nothing is cached, so two calls never share
   * state.
   */
  public static NetworkEvent.Builder createNetworkEventBuilder() {
    return new NetworkEvent.Builder();
  }

  public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
    return new PlaybackMetrics.Builder();
  }

  /**
   * Writes a fixed player name and returns the same builder so calls can be chained.
   */
  public static PlaybackMetrics.Builder setPlayerName(final PlaybackMetrics.Builder b) {
    return b.setPlayerName("ExoPlayerLib");
  }

  /**
   * Integer and long values here and below, such as source, type and reason, are passed through
   * without any check in this class.
   */
  public static void setStreamSource(final PlaybackMetrics.Builder b, final int source) {
    b.setStreamSource(source);
  }
  public static void setNetworkTransferDurationMillis(final PlaybackMetrics.Builder b, final long ms) {
    b.setNetworkTransferDurationMillis(ms);
  }
  /**
   * The two track-state helpers write the platform's TRACK_STATE_OFF and TRACK_STATE_ON constants,
   * so callers choose the state by which method they call rather than by passing an int.
   */
  public static void setTrackStateOff(final TrackChangeEvent.Builder b) {
    b.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
  }
  public static void setVideoFrameRate(final TrackChangeEvent.Builder b, final float rate) {
    b.setVideoFrameRate(rate);
  }
  public static void setAudioSampleRate(final TrackChangeEvent.Builder b, final int rate) {
    b.setAudioSampleRate(rate);
  }
  public static void setLanguage(final TrackChangeEvent.Builder b, final String lang) {
    b.setLanguage(lang);
  }

  /**
   * Records a fixed version string, not one read at run time.
   */
  public static PlaybackMetrics.Builder setPlayerVersion(final PlaybackMetrics.Builder b) {
    return b.setPlayerVersion("2.19.1");
  }

  public static void setDrmType(final PlaybackMetrics.Builder b, final int type) {
    b.setDrmType(type);
  }
  public static void setNetworkBytesRead(final PlaybackMetrics.Builder b, final long bytes) {
    b.setNetworkBytesRead(bytes);
  }
  public static void setTrackStateOn(final TrackChangeEvent.Builder b) {
    b.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
  }
  public static void setTrackChangeReason(final TrackChangeEvent.Builder b, final int reason) {
    b.setTrackChangeReason(reason);
  }
  public static void setLanguageRegion(final TrackChangeEvent.Builder b, final String region) {
    b.setLanguageRegion(region);
  }
  public static void setBitrate(final TrackChangeEvent.Builder b, final int bitrate) {
    b.setBitrate(bitrate);
  }
}
