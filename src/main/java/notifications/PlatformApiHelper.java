/*
 * Static wrappers over platform and java.nio calls: clipping a canvas to the area outside a path,
 * creating directories, building a fixed notification channel, and writing BitmapFactory.Options
 * colour-space and config fields. Each one makes a single call or assignment and adds no checks.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Path;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.FileAttribute;

public abstract class PlatformApiHelper {
    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    /**
     * Creates any missing parent directories as well. An IOException from Files.createDirectories
     * reaches the caller unchanged.
     */
    public static void createDirectories(java.nio.file.Path dir, FileAttribute<?>[] attrs) throws IOException {
        Files.createDirectories(dir, attrs);
    }

    public static NotificationChannel createFallbackNotificationChannel(String channelName) {
        // The channel id is always the same, the visible name comes from the caller, and
        // importance is the default level.
        return new NotificationChannel("fcm_fallback_notification_channel", channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void resetInPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void resetOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void resetOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void setInPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorspace) {
        options.inPreferredColorSpace = colorspace;
    }
}
