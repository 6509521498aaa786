/*
 * Predicate matching checkpoints whose category equals the category of the checkpoint given at
 * construction.
 */
package com.calmeno.mj_fleet.ui

import com.calmeno.mj_fleet.model.entities.Checkpoint

class CheckpointCategoryMatcher(private val checkpoint: Checkpoint) : (Checkpoint) -> Boolean {
    override fun invoke(it: Checkpoint): Boolean {
        return it.category == checkpoint.category
    }
}
