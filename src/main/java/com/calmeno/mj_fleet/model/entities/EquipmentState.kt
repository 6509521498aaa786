/*
 * Lists the damage states recorded for equipment. Each constant has three names: the
 * SerializedName Gson uses in JSON, a value string, and an Android string resource id for the
 * label shown to the user.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.google.gson.annotations.SerializedName
import com.mj_fleet.positif.R

import java.util.Locale

@Keep
enum class EquipmentState(val value: String, @StringRes val stringRes: Int) {
    @SerializedName("ras")
    RAS("ras", R.string.damage_ras),
    @SerializedName("stripe")
    STRIPE("stripe", R.string.damage_stripe),
    @SerializedName("defect")
    DEFECT("defect", R.string.damage_defect),
    @SerializedName("crack")
    CRACK("crack", R.string.damage_crack),
    @SerializedName("failure")
    FAILURE("failure", R.string.damage_failure),
    /**
     * From here down to OTHER the JSON name differs from value, for example proprete against
     * sanity; for RAS through FAILURE the two match.
     */
    @SerializedName("proprete")
    SANITY("sanity", R.string.damage_sanity),
    @SerializedName("pare_brise")
    WINDSHIELD("windshield", R.string.damage_windshield),
    @SerializedName("retroviseur")
    MIRROR("mirror", R.string.damage_mirror),
    @SerializedName("carrosserie")
    BODY("body", R.string.damage_body),
    @SerializedName("optiques")
    OPTICS("optics", R.string.damage_optics),
    @SerializedName("triflash_gyro")
    BEACON("beacon", R.string.damage_beacon),
    @SerializedName("pneumatiques")
    PNEUMATIC("pneumatic", R.string.damage_pneumatic),
    @SerializedName("essuie-glace")
    WIPER("wiper", R.string.damage_wiper),
    @SerializedName("niveau_fluides")
    FLUID_LEVEL("fluid_level", R.string.damage_fluid_level),
    @SerializedName("boite_vitesse")
    GEARBOX("gearbox", R.string.damage_gearbox),
    @SerializedName("pompe_hp")
    HP_PUMP("hp_pump", R.string.damage_hp_pump),
    @SerializedName("pompe_vide")
    VACUUM_PUMP("vacuum_pump", R.string.damage_vacuum_pump),
    @SerializedName("materiel_inspection")
    CHECKUP_MATERIAL("checkup_material", R.string.damage_checkup_material),
    @SerializedName("accessoire_manquant")
    MISSING_ACCESSORY("missing_accessory", R.string.damage_missing_accessory),
    @SerializedName("accessoire_endommage")
    ACCESSORY("accessory", R.string.damage_accessory),
    @SerializedName("autre")
    OTHER("other", R.string.damage_other);

    /**
     * Lowercases the constant name, e.g. FLUID_LEVEL gives fluid_level, the same text as value;
     * the JSON name niveau_fluides is not used here.
     */
    override fun toString() = this.name.lowercase(Locale.getDefault())
}
