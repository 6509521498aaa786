/*
 * Static one-line wrappers over platform calls for notification channels, job constraints,
 * configuration, canvas clipping, StrictMode and file walking. The channel helpers hard-code their
 * channel IDs, so a builder or lookup only matches a channel created with the same ID string.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.StrictMode;

import java.nio.file.FileSystemLoopException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class PlatformUtils {
  public static FileSystemLoopException createFileSystemLoopException(String file) {
    return new FileSystemLoopException(file);
  }
  
  public static NotificationChannel createAvailabilityChannel(String channelName) {
    // Importance 4 is NotificationManager.IMPORTANCE_HIGH. getAvailabilityChannel looks up this
    // same ID and gets null until a channel with it exists.
    return new NotificationChannel("com.google.android.gms.availability", channelName, 4);
  }
  
  public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
    return manager.getNotificationChannel("com.google.android.gms.availability");
  }
  
  public static Notification.Builder createServiceNotificationBuilder(Context context) {
    // Notifications built here go to the channel that createAssetPacksChannel creates, since both
    // use the same ID string.
    return new Notification.Builder(context, "playcore-assetpacks-service-notification-channel");
  }
  
  public static NotificationChannel createAssetPacksChannel(String channelName) {
    // Importance 2 is NotificationManager.IMPORTANCE_LOW, the same level the cast media channel
    // uses.
    return new NotificationChannel("playcore-assetpacks-service-notification-channel", channelName, 2);
  }
  
  public static void hideBadge(NotificationChannel channel) {
    channel.setShowBadge(false);
  }
  
  /**
   * The flag becomes the battery-not-low constraint unchanged; true keeps the job from running
   * while the battery is low.
   */
  public static void setBatteryNotLow(JobInfo.Builder builder, boolean atLeastOneRequestWantsNetwork) {
    builder.setRequiresBatteryNotLow(atLeastOneRequestWantsNetwork);
  }
  
  public static void setStorageNotLow(JobInfo.Builder builder, boolean atLeastOneRequestWantsNetwork) {
    builder.setRequiresStorageNotLow(atLeastOneRequestWantsNetwork);
  }
  
  public static void noOpSecond() {}
  
  public static void noOpFirst() {}
  
  public static void setColorMode(Configuration config, int colorMode) {
    config.colorMode = colorMode;
  }
  
  public static NotificationChannel createCastMediaChannel(String channelName) {
    return new NotificationChannel("cast_media_notification", channelName, 2);
  }
  
  public static void clipOutRect(Canvas canvas, RectF subtreeRect) {
    canvas.clipOutRect(subtreeRect);
  }
  
  public static void detectUnbufferedIo(StrictMode.ThreadPolicy.Builder builder) {
    builder.detectUnbufferedIo();
  }
  
  /**
   * Max depth 1 visits cacheDir and its direct entries only: subdirectories are passed to
   * visitFile rather than entered.
   */
  public static void walkFileTreeDepthOne(Path cacheDir, Set options, FileVisitor visitor) {
    try {
      Files.walkFileTree(cacheDir, options, 1, visitor);
    } catch (Throwable thrown) {
      // Checked exceptions such as IOException from the walk leave this method unchanged.
      // sneakyThrow never returns, and the throw here only tells Java that the catch block ends.
      throw sneakyThrow(thrown);
    } 
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
