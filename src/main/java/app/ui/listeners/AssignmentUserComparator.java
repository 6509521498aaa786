/*
 * Adapts two static AssignmentUser orderings into a raw Comparator for sorting: mode 0 uses the
 * fallback name comparison, and any other value uses the plain name comparison. Both elements must
 * be AssignmentUser, or the casts throw ClassCastException.
 */
package app.ui.listeners;

import com.calmeno.mj_fleet.model.entities.AssignmentUser;
import com.calmeno.mj_fleet.ui.StartingActivity;

import java.util.Comparator;

public final class AssignmentUserComparator implements Comparator {
    public final int mode;

    public AssignmentUserComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        switch (mode) {
            case 0:
                return StartingActivity.compareUsersByNameFallback((AssignmentUser) lhs, (AssignmentUser) rhs);

            default:
                return StartingActivity.compareUsersByName((AssignmentUser) lhs, (AssignmentUser) rhs);
        }
    }
}
