/*
 * Serves as a shared callback object for four interfaces, with kind deciding which type fromBundle
 * rebuilds from a Bundle. fromBundle switches over kind to a per-type static factory, or in one
 * case a constructor. apply and both invoke overloads ignore kind and do the same work for every
 * instance. One instance can therefore act as a list-mapping function, a Bundleable creator, or a
 * ListenerSet event or iteration-finished callback.
 */
package exoplayer.bundles;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.work.impl.model.WorkSpec;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class ExoEventAdapter implements Function, Bundleable.Creator, ListenerSet.Event, ListenerSet.IterationFinishedEvent {

    /**
     * Only the kind is stored; no target object is held, so every callback works purely on its
     * arguments.
     */
    public ExoEventAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Codes 1, 2 and 4 through 27 each name a type in fromBundle. Any other value, 3 and 28 among
     * them, reaches the Tracks.Group default.
     */
    public final int kind;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // The input must be a List; anything else throws ClassCastException before WorkSpec.a
        // runs.
        return WorkSpec.a((List) obj);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Each listed kind maps to exactly one Bundleable type. For example, kind 12 uses
        // StreamKey.fromBundle, kind 17 builds a PlaybackException through its Bundle constructor,
        // and the rating kinds 5, 16, 22 and 23 call method b instead of a.
        switch (this.kind) {
            case 1:
                return DeviceInfo.a(bundle);
            case 2:
                return ExoPlaybackException.a(bundle);
            case 4:
                return Format.a(bundle);
            case 5:
                return HeartRating.b(bundle);
            case 6:
                return MediaItem.a(bundle);
            case 7:
                return MediaItem.AdsConfiguration.a(bundle);
            case 8:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 9:
                return MediaItem.DrmConfiguration.a(bundle);
            case 10:
                return MediaItem.LiveConfiguration.a(bundle);
            case 11:
                return MediaItem.LocalConfiguration.a(bundle);
            case 12:
                return StreamKey.fromBundle(bundle);
            case 13:
                return MediaItem.RequestMetadata.a(bundle);
            case 14:
                return MediaItem.SubtitleConfiguration.a(bundle);
            case 15:
                return MediaMetadata.a(bundle);
            case 16:
                return PercentageRating.b(bundle);
            case 17:
                return new PlaybackException(bundle);
            case 18:
                return PlaybackParameters.a(bundle);
            case 19:
                return Player.Commands.a(bundle);
            case 20:
                return Player.PositionInfo.a(bundle);
            case 21:
                return Rating.a(bundle);
            case 22:
                return StarRating.b(bundle);
            case 23:
                return ThumbRating.b(bundle);
            case 24:
                return Timeline.a(bundle);
            case 25:
                return Timeline.Period.a(bundle);
            case 26:
                return Timeline.Window.a(bundle);
            case 27:
                return Tracks.a(bundle);
            default:
                // Reached for every kind not listed above, so a wrong kind yields a Tracks.Group
                // or a parsing failure rather than an error naming the kind.
                return Tracks.Group.a(bundle);
        }
    }

    /**
     * The listener object must implement Player.Listener; it is told that the first frame was
     * rendered.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        // Passes the listener and the flags gathered during the iteration to
        // DefaultAnalyticsCollector.V.
        DefaultAnalyticsCollector.V((AnalyticsListener) obj, flagSet);
    }
}
