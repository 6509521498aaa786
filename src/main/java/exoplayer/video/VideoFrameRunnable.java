/*
 * Carries a dispatcher, an int and a long into a Runnable that later forwards them to one of two
 * static EventDispatcher methods. The two constructors differ only in parameter order, and that
 * order fixes the kind. (dispatcher, long, int) gives kind 0 and calls j; (dispatcher, int, long)
 * gives kind 1 and calls f. Both calls receive the int before the long, whichever constructor
 * stored them.
 */
package exoplayer.video;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoFrameRunnable implements Runnable {

    public final int kind;
    public final int intValue;

    public final long longValue;
    public final VideoRendererEventListener.EventDispatcher dispatcher;

    public VideoFrameRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, long longValue, int intValue) {
        this.kind = 0;
        this.dispatcher = eventDispatcher;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Reads every field into a local once, then passes the same two values to whichever branch
        // applies.
        int kind = this.kind;
        VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        int intValue = this.intValue;
        long longValue = this.longValue;
        switch (kind) {
            case 0:
                VideoRendererEventListener.EventDispatcher.j(eventDispatcher, intValue, longValue);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.f(eventDispatcher, intValue, longValue);
                return;
        }
    }

    /**
     * Java overload resolution chooses between the constructors. new VideoFrameRunnable(d, 5, 10L)
     * lands here with kind 1, while (d, 10L, 5) takes the first constructor with kind 0.
     */
    public VideoFrameRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, int intValue, long longValue) {
        this.kind = 1;
        this.dispatcher = eventDispatcher;
        this.intValue = intValue;
        this.longValue = longValue;
    }
}
