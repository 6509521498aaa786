package com.calmeno.mj_fleet.model.entities

/**
 * The device parameters.
 * @param [device] The device entity.
 */
data class DeviceParams(val device: Device)
