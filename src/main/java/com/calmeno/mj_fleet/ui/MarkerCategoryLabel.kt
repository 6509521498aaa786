/*
 * Gives a marker category's label as display text, or empty text when it has none.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.MarkerCategory

internal object MarkerCategoryLabel : (MarkerCategory) -> CharSequence{

    override fun invoke(category: MarkerCategory): CharSequence = category.label ?: ""
}
