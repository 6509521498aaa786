/*
 * String constants naming actions. PREV maps to the full word "previous", and FORCE_PLAY contains
 * a space.
 */
package com.calmeno.mj_fleet.model.entities

class Actions {
    companion object {
        const val PLAY = "play"
        const val FORCE_PLAY = "force play"
        const val STOP = "stop"
        const val DELETE = "delete"
        const val NEXT = "next"
        const val PREV = "previous"
    }
}
