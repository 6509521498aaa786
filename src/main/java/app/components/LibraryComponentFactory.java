/*
 * Adapts a stored target and name into a Firebase ComponentFactory: when a container calls create,
 * the name, the target and the container are forwarded to one of two static helpers, chosen by
 * kind.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class LibraryComponentFactory implements ComponentFactory {
    // Selects which factory method creates the component.
    public final int kind;
    public final String name;
    public final Object target;

    public LibraryComponentFactory(int i, Object target, String name) {
        this.kind = i;
        this.name = name;
        this.target = target;
    }

    public final Object create(ComponentContainer componentContainer) {
        String str = this.name;
        switch (this.kind) {
            case 0:
                // Kind 0 needs the target to be a LibraryVersionComponent.VersionExtractor,
                // otherwise the cast throws ClassCastException.
                return LibraryVersionComponent.a(str, (LibraryVersionComponent.VersionExtractor) this.target, componentContainer);
            default:
                // Every kind other than 0, such as 1 or -1, lands here and needs the target to be
                // a Component.
                return ComponentMonitor.a(str, (Component) this.target, componentContainer);
        }
    }
}
