/*
 * Adapts a Kotlin Function1 into a java.util.function.Predicate by handing the test to a filter
 * helper on one of two fragments. Kind 0 uses the assignment filter and any other kind uses the
 * marker filter; the function and the element pass through unchanged, and the helper's boolean is
 * returned.
 */
package app.ui.listeners2;

import com.calmeno.mj_fleet.ui.fragments.AssignmentsListForDateFragment;
import com.calmeno.mj_fleet.ui.fragments.MarkersListFragment;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class FunctionPredicate implements Predicate {
    public final int kind;
    public final Function1 function;

    public FunctionPredicate(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean test(Object element) {
        switch (kind) {
            default:
                return MarkersListFragment.matchesMarkerFilter(function, element);
            case 0:
                return AssignmentsListForDateFragment.matchesAssignmentFilter(function, element);
        }
    }
}
