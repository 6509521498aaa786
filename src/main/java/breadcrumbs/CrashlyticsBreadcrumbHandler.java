/*
 * Passes breadcrumb strings to a CrashlyticsCore through its log method, so each breadcrumb is
 * logged there unchanged.
 */
package breadcrumbs;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
    public final CrashlyticsCore core;

    public CrashlyticsBreadcrumbHandler(CrashlyticsCore core) {
        this.core = core;
    }

    public final void a(String breadcrumb) {
        this.core.log(breadcrumb);
    }
}
