/*
 * Runnable that carries a named event and two long values to either the audio or the video event
 * dispatcher, chosen by kind. The dispatcher field is untyped so one class serves both paths. Its
 * runtime type must match the kind.
 */
package app.media;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class EventDispatchTask implements Runnable {
  public final int kind;
  /**
   * Must be an audio EventDispatcher for kind 0 and a video EventDispatcher for any other code, or
   * run throws ClassCastException.
   */
  public final Object dispatcher;
  public final String eventName;
  /**
   * Both long values are passed unchanged, after eventName and in the order given.
   */
  public final long startMs;
  public final long endMs;

  public EventDispatchTask(
      final Object dispatcher,
      final String eventName,
      final long startMs,
      final long endMs,
      final int kind
  ) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.eventName = eventName;
    this.startMs = startMs;
    this.endMs = endMs;
  }

  @Override
  public void run() {
    // Kind 0 goes to the audio f; 1 and any other code go to the video g.
    switch (kind) {
      case 0:
        AudioRendererEventListener.EventDispatcher.f(
            (AudioRendererEventListener.EventDispatcher) dispatcher,
            eventName,
            startMs,
            endMs
        );
        break;

      case 1:
      default:
        VideoRendererEventListener.EventDispatcher.g(
            (VideoRendererEventListener.EventDispatcher) dispatcher,
            eventName,
            startMs,
            endMs
        );
        break;
    }
  }
}
