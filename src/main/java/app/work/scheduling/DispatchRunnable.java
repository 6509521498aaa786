/*
 * Bundles four untyped arguments and a kind so that a scheduling call can run later on whatever
 * thread runs this Runnable. run casts the arguments to the parameter types of the selected static
 * call.
 */
package app.work.scheduling;

import androidx.work.Configuration;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import java.util.List;

public final class DispatchRunnable implements Runnable {
  // 0 runs the WorkManager scheduling task, any other value the transport scheduling task.
  public final int kind;
  /**
   * Argument order must match the kind: for 0, a List, WorkGenerationalId, Configuration and
   * WorkDatabase; otherwise a DefaultScheduler, TransportContext, TransportScheduleCallback and
   * EventInternal. A mismatch fails with ClassCastException only inside run, not at construction.
   */
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  public DispatchRunnable(Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
  
  @Override
  public final void run() {
    int kind = this.kind;
    switch (kind) {
      case 0:
        Schedulers.b((List) this.first, (WorkGenerationalId) this.second, (Configuration) this.third, (WorkDatabase) this.fourth);
        return;
      default:
        DefaultScheduler.a((DefaultScheduler) this.first, (TransportContext) this.second, (TransportScheduleCallback) this.third, (EventInternal) this.fourth);
        return;
    }
  }
}
