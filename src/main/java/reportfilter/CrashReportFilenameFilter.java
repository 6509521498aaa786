/*
 * Filename filter that delegates each accept decision to one of two static
 * CrashlyticsReportPersistence predicates chosen by kind. Kind 0 uses one predicate, and every
 * other value, including negatives, uses the other.
 */
package reportfilter;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashReportFilenameFilter implements FilenameFilter {
    public final int kind;

    public CrashReportFilenameFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (kind) {
            case 0:
                return CrashlyticsReportPersistence.b(dir, name);
            default:
                return CrashlyticsReportPersistence.d(dir, name);
        }
    }
}
