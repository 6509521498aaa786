package com.calmeno.mj_fleet.ui.views

import android.content.Context

/**
 * Converti un float exprimé en dp, en float exprimé en pixels
 *
 * @param dp float exprimé en dp à convertir
 * @param context Context requis pour acceder au displayMetrics
 *
 * @return float affiché en pixel
 */
internal fun dp2px(dp: Float, context: Context): Float {
    // Example: 16 dp at density 2.0 gives 32 px.
    val scale = context.resources.displayMetrics.density
    return dp * scale
}
