/*
 * Runs one of two DelayMetCommandHandler static calls on the handler it was built with, chosen by
 * action.
 */
package app.work.alarm;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

public final class DelayMetRunnable implements Runnable {
  public final int action;
  public final DelayMetCommandHandler handler;

  public DelayMetRunnable(DelayMetCommandHandler handler, int action) {
    this.action = action;
    this.handler = handler;
  }
  
  @Override
  public final void run() {
    int i = this.action;
    DelayMetCommandHandler delayMetCommandHandler = this.handler;
    // Only actions 1 and 2 call a. Action 0 breaks out and calls b after the switch, the same as
    // the default for every other value.
    switch (i) {
      default:
        DelayMetCommandHandler.b(delayMetCommandHandler);
        return;
      case 2:
        DelayMetCommandHandler.a(delayMetCommandHandler);
        return;
      case 1:
        DelayMetCommandHandler.a(delayMetCommandHandler);
        return;
      case 0:
        break;
    } 
    DelayMetCommandHandler.b(delayMetCommandHandler);
  }
}
