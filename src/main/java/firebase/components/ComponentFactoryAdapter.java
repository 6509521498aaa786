/*
 * Lets a Firebase component be built lazily from a stored object. When the container asks for an
 * instance, create passes the target and the container to Component.a for kind 0, or to
 * Component.b for any other kind, and returns that result.
 */
package firebase.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ComponentFactoryAdapter implements ComponentFactory {

    public final int kind;
    public final Object target;

    public ComponentFactoryAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return Component.a(this.target, componentContainer);
            default:
                return Component.b(this.target, componentContainer);
        }
    }
}
