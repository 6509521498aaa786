/*
 * Runnable that defers one of two static AutoCloser operations on a stored closer, picked by a
 * kind code fixed at construction.
 */
package app.dispatch;

import androidx.room.AutoCloser;

public final class AutoCloserTask implements Runnable {
  public final int kind;
  public final AutoCloser closer;

  public AutoCloserTask(final AutoCloser autoCloser, final int kind) {
    this.kind = kind;
    this.closer = autoCloser;
  }

  @Override
  public void run() {
    // Only 0 selects a; 1 and any other value run b, so an unknown code never throws here.
    switch (kind) {
      case 0:
        AutoCloser.a(closer);
        break;

      case 1:
      default:
        AutoCloser.b(closer);
        break;
    }
  }
}
