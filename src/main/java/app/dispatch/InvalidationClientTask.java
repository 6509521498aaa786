/*
 * Runnable that invokes one of two static MultiInstanceInvalidationClient operations on a held
 * client, chosen by a kind code fixed when the task is built.
 */
package app.dispatch;

import androidx.room.MultiInstanceInvalidationClient;

public final class InvalidationClientTask implements Runnable {
  public final int kind;
  public final MultiInstanceInvalidationClient client;

  public InvalidationClientTask(final MultiInstanceInvalidationClient client, final int kind) {
    this.kind = kind;
    this.client = client;
  }

  @Override
  public void run() {
    // Only 0 selects a; 1 and any other value fall through to b.
    switch (kind) {
      case 0:
        MultiInstanceInvalidationClient.a(client);
        break;

      case 1:
      default:
        MultiInstanceInvalidationClient.b(client);
        break;
    }
  }
}
