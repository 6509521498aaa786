/*
 * Builds a Firebase component on request by choosing between two static factory methods, based on
 * an integer kind fixed at construction. The untyped source is cast to whatever the chosen factory
 * expects, so kind and source must be paired consistently or the cast throws.
 */
package bravivan;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class CrashlyticsComponentFactory implements ComponentFactory {
    public final int kind;
    public final Object source;

    public CrashlyticsComponentFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object create(ComponentContainer container) {
        // Kind 0 treats the source as a CrashlyticsRegistrar. Any other value, for example 1 or 7,
        // treats it as a Qualified and goes to DefaultHeartBeatController.
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) source, container);
            default:
                return DefaultHeartBeatController.d((Qualified) source, container);
        }
    }
}
