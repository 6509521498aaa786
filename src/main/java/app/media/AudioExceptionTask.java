/*
 * Runnable that delivers an Exception to one of two static audio event-dispatcher entry points,
 * picked by a kind code fixed at construction.
 */
package app.media;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class AudioExceptionTask implements Runnable {
  public final int kind;
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final Exception error;

  public AudioExceptionTask(
      final AudioRendererEventListener.EventDispatcher dispatcher,
      final Exception error,
      final int kind
  ) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.error = error;
  }

  @Override
  public void run() {
    // Kind 0 calls d; 1 and any other code call c, each with the dispatcher and error unchanged.
    switch (kind) {
      case 0:
        AudioRendererEventListener.EventDispatcher.d(dispatcher, error);
        break;

      case 1:
      default:
        AudioRendererEventListener.EventDispatcher.c(dispatcher, error);
        break;
    }
  }
}
