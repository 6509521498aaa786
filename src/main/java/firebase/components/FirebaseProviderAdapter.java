/*
 * Implements Firebase's Provider so the value is computed on each call to get, not at
 * construction. Kind 0 treats the target as a String for ComponentDiscovery.a. Kind 1 treats it as
 * a ComponentRegistrar for ComponentRuntime.Builder.a. Any other kind treats it as a FirebaseApp
 * for FirebaseInstallations.a.
 */
package firebase.components;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class FirebaseProviderAdapter implements Provider {

    public final int kind;
    /**
     * Its runtime type must match kind; a mismatch surfaces only when get is called, as a
     * ClassCastException.
     */
    public final Object target;

    public FirebaseProviderAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ComponentDiscovery.a((String) this.target);
            case 1:
                return ComponentRuntime.Builder.a((ComponentRegistrar) this.target);
            default:
                return FirebaseInstallations.a((FirebaseApp) this.target);
        }
    }
}
