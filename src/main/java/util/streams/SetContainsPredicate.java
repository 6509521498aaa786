/*
 * Predicate testing membership in the stored set. Both kind branches call contains, so kind does
 * not change the outcome. The set is held by reference, so later changes to it change what test
 * returns.
 */
package util.streams;

import java.util.Set;
import java.util.function.Predicate;

public final class SetContainsPredicate implements Predicate {

    public final int kind;

    public final Set set;

    public SetContainsPredicate(Set set, int kind) {
        this.kind = kind;
        this.set = set;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return this.set.contains(obj);
            default:
                return this.set.contains(obj);
        }
    }
}
