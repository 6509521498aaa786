/*
 * Static helpers that set or clear the light appearance of the status bar or navigation bar. Each
 * passes the flag as the mask, so only that bit changes. For example, value 0 with mask 16 clears
 * bit 16 and leaves the other bits as they were.
 */
package lifecycle;

import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void clearLightNavigationBars(WindowInsetsController c) {
        c.setSystemBarsAppearance(0, 16);
    }

    public static void clearLightStatusBars(WindowInsetsController c) {
        c.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void setLightNavigationBars(WindowInsetsController c) {
        c.setSystemBarsAppearance(16, 16);
    }

    public static void setLightStatusBars(WindowInsetsController c) {
        c.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
