/*
 * Marker interface with no members, declared for settings-related classes to implement.
 */
package com.calmeno.mj_fleet.interfaces

interface SettingsInterface
