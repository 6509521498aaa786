/*
 * A single ComponentFactory that serves several Firebase registrars, picking which static factory
 * to run from the kind given at construction. Kinds 0 to 3 go to ExecutorsRegistrar and 4 to
 * TransportRegistrar. Kind 5 goes to FirebaseInstallationsRegistrar, 6 to
 * FirebaseMessagingRegistrar and 7 to DefaultUserAgentPublisher. Kinds 8 to 12 and every other
 * value go to FirebaseSessionsRegistrar.
 */
package componentregistry;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class RegistrarComponentFactory implements ComponentFactory {
    /**
     * Fixed at construction, so the same instance always builds its components through the same
     * factory method.
     */
    public final int kind;

    public RegistrarComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return ExecutorsRegistrar.h(container);
            case 1:
                return ExecutorsRegistrar.a(container);
            case 2:
                return ExecutorsRegistrar.f(container);
            case 3:
                return ExecutorsRegistrar.e(container);
            case 4:
                return TransportRegistrar.a(container);
            case 5:
                return FirebaseInstallationsRegistrar.a(container);
            case 6:
                return FirebaseMessagingRegistrar.a(container);
            case 7:
                return DefaultUserAgentPublisher.a(container);
            case 8:
                return FirebaseSessionsRegistrar.e(container);
            case 9:
                return FirebaseSessionsRegistrar.b(container);
            case 10:
                return FirebaseSessionsRegistrar.d(container);
            case 11:
                return FirebaseSessionsRegistrar.f(container);
            case 12:
                return FirebaseSessionsRegistrar.c(container);
            // Any kind outside 0 to 12, such as -1 or 13, ends up at this
            // FirebaseSessionsRegistrar factory instead of failing.
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }
}
