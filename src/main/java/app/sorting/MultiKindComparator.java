/*
 * Bundles four comparisons behind one Comparator: kind 0 orders ResolveInfo entries, kind 1 orders
 * SlowMotionData segments, and the other kinds order File objects through one of two static
 * helpers. Both arguments are cast to the kind's type, so wrong element types throw
 * ClassCastException.
 */
package app.sorting;

import android.content.pm.ResolveInfo;

import com.canhub.cropper.CropImage;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

public final class MultiKindComparator implements Comparator {
    // Selects which comparison is used.
    public final int kind;

    public MultiKindComparator(int i) {
        this.kind = i;
    }

    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return CropImage.a((ResolveInfo) first, (ResolveInfo) second);
            case 1:
                return SlowMotionData.Segment.a((SlowMotionData.Segment) first, (SlowMotionData.Segment) second);
            case 2:
                return CrashlyticsReportPersistence.c((File) first, (File) second);
            // Any kind other than 0, 1 or 2 uses this helper.
            default:
                return CrashlyticsReportPersistence.a((File) first, (File) second);
        }
    }
}
