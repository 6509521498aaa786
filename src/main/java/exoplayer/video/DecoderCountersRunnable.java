/*
 * Captures a video event dispatcher and a DecoderCounters object in a Runnable, so delivering the
 * counters can happen later on whatever runs it. Kind 0 forwards both to EventDispatcher.a. Any
 * other kind forwards them to EventDispatcher.d.
 */
package exoplayer.video;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DecoderCountersRunnable implements Runnable {

    public final int kind;
    public final DecoderCounters counters;

    public final VideoRendererEventListener.EventDispatcher dispatcher;

    public DecoderCountersRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int kind) {
        this.kind = kind;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher.a(this.dispatcher, this.counters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.d(this.dispatcher, this.counters);
                return;
        }
    }
}
