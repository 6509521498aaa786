/*
 * Declares an empty interface; implementing it adds no members or behavior.
 */
package com.calmeno.mj_fleet.interfaces

interface CheckpointInspectionInterface {
}
