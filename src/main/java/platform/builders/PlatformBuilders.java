package platform.builders;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Static wrappers around platform builder and window insets calls.
 */
public abstract class PlatformBuilders {

    /**
     * Every method in this class uses API level 31 classes or methods, so callers must check
     * SDK_INT first. The flag here is fixed to true, so this cannot clear it.
     */
    public static void setExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static PlaybackStateEvent.Builder newPlaybackStateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    /**
     * @param builder A {@link PlaybackMetrics.Builder} to modify.
     * @param number The number of video frames dropped.
     */
    public static void setVideoDroppedFrames(PlaybackMetrics.Builder builder, int number) {
        builder.setVideoFramesDropped(number);
    }

    /**
     * @param builder A {@link PlaybackMetrics.Builder} to modify.
     * @param number The number of video frames played.
     */
    public static void setVideoPlayedFrames(PlaybackMetrics.Builder builder, int number) {
        builder.setVideoFramesPlayed(number);
    }

    /**
     * @param builder A {@link PlaybackMetrics.Builder} to modify.
     * @param number The number of audio buffer underruns.
     */
    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int number) {
        builder.setAudioUnderrunCount(number);
    }

    /**
     * source takes a ContentInfo SOURCE_ constant.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * flags takes ContentInfo FLAG_ bits and replaces any flags set before.
     */
    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    /**
     * Returns null when the display has no rounded corner at this position, so callers must check
     * the result.
     */
    public static RoundedCorner topLeftRoundedCorner(WindowInsets windowInsets ) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner topRightRoundedCorner(WindowInsets windowInsets ) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }
}
