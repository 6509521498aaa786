/*
 * Holds single-call wrappers around the Android notification-channel and audio-focus APIs, which
 * exist only from API level 26, so callers must check the version first. Channels are built and
 * configured here, but nothing here registers them with NotificationManager. Focus requests are
 * built from builders, then requested or abandoned through AudioManager.
 */
package app.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class NotificationAudioHelper {

    public static NotificationChannel createChannel(String str, String str2) {
        // Importance 3 is IMPORTANCE_DEFAULT; str is the channel id and str2 the user-visible
        // name.
        return new NotificationChannel(str, str2, 3);
    }

    public static NotificationChannel createHighChannel(String str, String str2) {
        // Importance 4 is IMPORTANCE_HIGH, so notifications can make sound and appear as heads-up.
        return new NotificationChannel(str, str2, 4);
    }

    public static NotificationChannel createPlayerControlChannel() {
        // Importance 2 is IMPORTANCE_LOW, so player-control notifications show without sound.
        return new NotificationChannel("player_control", "Player control", 2);
    }

    public static void describeChannel(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Control player notification");
    }

    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void showOnLockscreen(NotificationChannel notificationChannel) {
        // 1 is Notification.VISIBILITY_PUBLIC, showing full content on the lock screen.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static void silenceChannel(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }

    public static AudioFocusRequest.Builder createFocusBuilder() {
        // 1 is AudioManager.AUDIOFOCUS_GAIN, a request for focus of unknown duration.
        return new AudioFocusRequest.Builder(1);
    }

    public static AudioFocusRequest.Builder createFocusBuilderWithGain(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    public static AudioFocusRequest.Builder acceptDelayedFocusGain(AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static void abandonFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void requestFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static AudioFocusRequest.Builder toFocusBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    public static void doNothing() {
    }
}
