/*
 * Runnable that hands a DecoderCounters object to one of two static audio event-dispatcher entry
 * points, so the call can be queued and run later on another thread.
 */
package app.media;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class AudioCountersTask implements Runnable {
  public final int kind;
  public final AudioRendererEventListener.EventDispatcher dispatcher;
  public final DecoderCounters counters;

  public AudioCountersTask(
      final AudioRendererEventListener.EventDispatcher dispatcher,
      final DecoderCounters counters,
      final int kind
  ) {
    this.kind = kind;
    this.dispatcher = dispatcher;
    this.counters = counters;
  }

  @Override
  public void run() {
    // Kind 0 calls b; 1 and every other value call j with the same dispatcher and counters.
    switch (kind) {
      case 0:
        AudioRendererEventListener.EventDispatcher.b(dispatcher, counters);
        break;

      case 1:
      default:
        AudioRendererEventListener.EventDispatcher.j(dispatcher, counters);
        break;
    }
  }
}
