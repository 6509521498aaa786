/*
 * Forwards MediaPlayer playback completion to one of three owners, chosen by kind: kind 0 goes to
 * AudioRecorderDialogFragment, 1 goes to AudioRecordItem, and anything else goes to MessageItem.
 */
package app.ui.listeners2;

import android.media.MediaPlayer;

import com.calmeno.mj_fleet.ui.fragments.AudioRecorderDialogFragment;
import com.calmeno.mj_fleet.ui.items.AudioRecordItem;
import com.calmeno.mj_fleet.ui.items.MessageItem;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    /**
     * Stored as Object because the owner's type depends on kind. It is cast only when playback
     * completes, so a kind paired with the wrong target throws ClassCastException at that point.
     */
    public final Object target;

    public MediaCompletionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (kind) {
            default:
                MessageItem.onPlaybackCompletion((MessageItem) target, mediaPlayer);
                break;
            case 1:
                AudioRecordItem.onPlaybackCompletion((AudioRecordItem) target, mediaPlayer);
                break;
            case 0:
                AudioRecorderDialogFragment.onPlaybackCompletion((AudioRecorderDialogFragment) target, mediaPlayer);
                break;
        }
    }
}
