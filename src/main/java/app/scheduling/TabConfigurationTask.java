/*
 * Serves two unrelated callbacks from one class. As a TabLayoutMediator strategy it passes its
 * values to DatabasesFragment.configureTab, and as a SynchronizationGuard critical section it
 * passes them to a static DefaultScheduler helper. The three constructor arguments must match the
 * role the instance is used in.
 */
package app.scheduling;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.calmeno.mj_fleet.ui.fragments.DatabasesFragment;

import java.util.List;

public final class TabConfigurationTask implements SynchronizationGuard.CriticalSection, TabLayoutMediator.TabConfigurationStrategy {
    // The three values are read differently by each of the two interfaces.
    public final Object first;
    public final Object second;
    public final Object third;

    public TabConfigurationTask(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void a(TabLayout.Tab tab, int i) {
        DatabasesFragment.configureTab((List) this.first, (List) this.second, (DatabasesFragment) this.third, tab, i);
    }

    public final Object execute() {
        // Here the values must be a DefaultScheduler, TransportContext and EventInternal; an
        // instance built with two lists and a fragment throws ClassCastException.
        return DefaultScheduler.b((DefaultScheduler) this.first, (TransportContext) this.second, (EventInternal) this.third);
    }
}
