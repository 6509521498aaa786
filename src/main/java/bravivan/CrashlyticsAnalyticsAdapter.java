/*
 * Bridges three Crashlytics callback interfaces onto one AnalyticsDeferredProxy. Each interface
 * method forwards its arguments to a separate static method on that proxy class, with the stored
 * proxy passed first. The adapter keeps no state beyond the proxy, so every call is handed through
 * at once on the caller's thread.
 */
package bravivan;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsAnalyticsAdapter implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {
    /**
     * Set once in the constructor and passed as the first argument of every forwarded call.
     */
    public final AnalyticsDeferredProxy proxy;

    public CrashlyticsAnalyticsAdapter(AnalyticsDeferredProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a(proxy, provider);
    }

    @Override
    public final void logEvent(String name, Bundle params) {
        AnalyticsDeferredProxy.b(proxy, name, params);
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsDeferredProxy.c(proxy, handler);
    }
}
