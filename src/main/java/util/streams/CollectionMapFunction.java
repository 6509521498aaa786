/*
 * A Function whose mapping depends on kind. Kind 0 maps a Collection to its spliterator, kind 1
 * maps a Map.Entry to its key, and any other value maps the entry to its value. Input of the wrong
 * type throws ClassCastException.
 */
package util.streams;

import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

public final class CollectionMapFunction implements Function {

    public final int kind;

    public CollectionMapFunction(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((Collection) obj).spliterator();
            case 1:
                return ((Map.Entry) obj).getKey();
            default:
                return ((Map.Entry) obj).getValue();
        }
    }
}
