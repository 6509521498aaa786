package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.calmeno.mj_fleet.model.entities.EquipmentState.*

/**
 * Part of a vehicle a state report is about. value is the display label and states the damages
 * that can be reported for it.
 */
@Keep
enum class VehicleStatusCategory(val value: String, val states: List<EquipmentState>) {
    @SerializedName("interieur")
    INTERIOR("Intérieur", listOf(RAS, SANITY, STRIPE, DEFECT, CRACK, FAILURE, OTHER)),
    @SerializedName("exterieur")
    EXTERIOR("Extérieur", listOf(RAS, WINDSHIELD, MIRROR, BODY, OPTICS, BEACON, PNEUMATIC, WIPER, STRIPE, CRACK, OTHER)),
    @SerializedName("mecanique")
    MECHANICS("Mécanique", listOf(RAS, FLUID_LEVEL, GEARBOX, HP_PUMP, VACUUM_PUMP, FAILURE, OTHER)),
    @SerializedName("equipement")
    EQUIPMENT("Équipement", listOf(RAS, CHECKUP_MATERIAL, MISSING_ACCESSORY, ACCESSORY, OTHER));

    override fun toString(): String = value
}
