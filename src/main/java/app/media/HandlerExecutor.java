/*
 * Adapts an Android Handler to the Executor interface, so tasks given to execute run on that
 * handler's thread.
 */
package app.media;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
  public final Handler handler;

  public HandlerExecutor(final int i, final Handler handler) {
      this.handler = handler;
  }

  @Override
  public void execute(final Runnable runnable) {
    // Only queues the runnable and returns at once; the task runs later, when the handler's looper
    // reaches it.
    handler.post(runnable);
  }
}
