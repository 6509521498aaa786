/*
 * Runnable that defers one of two static RoomTrackingLiveData operations on a held instance,
 * selected by a fixed kind code.
 */
package app.dispatch;

import androidx.room.RoomTrackingLiveData;

public final class TrackingLiveDataTask implements Runnable {
  public final int kind;
  public final RoomTrackingLiveData liveData;

  public TrackingLiveDataTask(final RoomTrackingLiveData liveData, final int kind) {
    this.kind = kind;
    this.liveData = liveData;
  }

  @Override
  public void run() {
    // Kind 0 runs a; 1 and every other value run b.
    switch (kind) {
      case 0:
        RoomTrackingLiveData.a(liveData);
        break;

      case 1:
      default:
        RoomTrackingLiveData.b(liveData);
        break;
    }
  }
}
