/*
 * Thin static wrappers over platform calls: setting or clearing the notification delegate,
 * building a codec PerformancePoint, enabling TLS session tickets on a socket, and setting an
 * audio capture policy. One further method is empty.
 */
package lifecycle;

import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public abstract class NotificationHelper {
    public static void clearNotificationDelegate(NotificationManager m) {
        m.setNotificationDelegate(null);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint
    createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height,
                frameRate);
    }

    public static void doNothing() {}

    public static void enableSessionTickets(SSLSocket sslSocket) {
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }

    /**
     * Makes the Google Play services package the notification delegate. clearNotificationDelegate
     * above resets it to null.
     */
    public static void setGmsNotificationDelegate(NotificationManager m) {
        m.setNotificationDelegate("com.google.android.gms");
    }
}
