/*
 * Builds the generator-set part of a marker screen as nested Groupie sections: a meter-reading
 * section, present only when the marker is not editable, followed by editable property sections
 * for the assembler, engine and alternator. setupGroupeElectrogene attaches the outer section to
 * the activity's valuesSection, clears it, then fills it in display order; it also creates
 * marker.properties, which the three property builders depend on. fetchReleveCompteur loads marker
 * logs on an IO coroutine and posts the readings to releveCompteurs. setupReleveCompteur reads
 * that value to pick a loader header, a bare header or a reading pager. Each edit callback writes
 * straight into the marker.properties sub-objects.
 */
package com.calmeno.mj_fleet.ui.markers

import androidx.lifecycle.MutableLiveData
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.AlternateurProperties
import com.calmeno.mj_fleet.model.entities.AssembleurProperties
import com.calmeno.mj_fleet.model.entities.MarkerLogL1Key
import com.calmeno.mj_fleet.model.entities.MarkerProperties
import com.calmeno.mj_fleet.model.entities.MoteurProperties
import com.calmeno.mj_fleet.ui.MarkerActivity
import com.calmeno.mj_fleet.ui.items.GroupHeaderItem
import com.calmeno.mj_fleet.ui.items.assignments.ReleveCompteurPagerItem
import com.calmeno.mj_fleet.utils.isGreaterThan
import com.xwray.groupie.Section
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the host activity and two long-lived sections; the property sections are created anew on
 * every build.
 */
class MarkerGroupeElectrogene(val markerActivity: MarkerActivity) {
    /**
     * Outer container for all generator sections; it is cleared before refilling, so a rebuild
     * replaces its children instead of stacking them.
     */
    private val groupeElectrogeneSection = Section()
    /**
     * Kept as a field so setupReleveCompteur can empty and refill it in place, and can test
     * whether it is already attached.
     */
    private val releveCompteurSection = Section()

    /**
     * Null means the readings have not been fetched yet, while an empty list means they were
     * fetched and none were found; setupReleveCompteur shows a loader only in the null case.
     */
    internal val releveCompteurs: MutableLiveData<List<ReleveCompteur>> = MutableLiveData()

    fun setupGroupeElectrogene(){
        markerActivity.valuesSection.add(groupeElectrogeneSection)
        groupeElectrogeneSection.clear()

        // Called first so the readings section sits above the property sections.
        setupReleveCompteur()
        // The property sections below write into marker.properties, so a marker without any gets
        // them here.
        if (markerActivity.marker.properties == null) {
            markerActivity.marker.properties = MarkerProperties()
        }
        setupAssembleur()
        setupMoteur()
        setupAlternateur()

    }

    internal fun fetchReleveCompteur(){
        // The fetch runs off the main thread, which is why the result is delivered with postValue
        // rather than by setting value.
        CoroutineScope(Dispatchers.IO).launch {

            val markerLogs = markerActivity.mViewModel.fetchMarkerLogs(markerActivity.marker.id)

            val releveCompteurs = arrayListOf<ReleveCompteur>()

            // A null log result still posts an empty list, so the header stops showing its loader.
            markerLogs?.let {
                for(markerLog in it){
                    val compteur = markerLog.data[MarkerLogL1Key.Compteur.key]
                    // Only Double counter values become readings; a log whose Compteur entry is
                    // missing or of another type, such as an Int, is skipped.
                    if(compteur is Double) releveCompteurs.add(
                        ReleveCompteur(markerLog.id,
                            compteur,
                            markerLog.assignmentId,
                            markerLog.assignmentType,
                            markerLog.updatedAt)
                    )

                }
            }

            // The qualified this is needed because the local list has the same name as the
            // property.
            this@MarkerGroupeElectrogene.releveCompteurs.postValue(releveCompteurs)
        }

    }

    internal fun setupReleveCompteur(){

        // The section is cleared even in editable mode, so it stays empty there.
        releveCompteurSection.clear()

        if(!markerActivity.isEditable){
            if(releveCompteurs.value == null){
                // Readings not loaded yet: header shows the loader
                releveCompteurSection.setHeader(GroupHeaderItem(
                    markerActivity.getString(R.string.label_releve_compteur), -1
                    , showProgress = true))
            } else {
                // Readings have arrived, so the header has no progress indicator.
                releveCompteurSection.setHeader(
                    GroupHeaderItem(markerActivity.getString(R.string.label_releve_compteur))
                )

                // An empty list leaves only the header, with no pager.
                if(releveCompteurs.value?.size.isGreaterThan(0)){

                    // The value was checked for null in the enclosing branch.
                    val releveArray = releveCompteurs.value!!
                    val releveCompteurPagerItem =

                        ReleveCompteurPagerItem(markerActivity,releveArray) {

                            // On a page click, the assignment linked to the reading is loaded on
                            // an IO coroutine and then opened through appNavigator.
                            CoroutineScope(Dispatchers.IO).launch {

                                val assignment = markerActivity.mViewModel.fetchAssignment(it.assignmentId)
                                markerActivity.appNavigator.goToAssignment(markerActivity, assignment)

                            }

                        }

                    releveCompteurSection.add(releveCompteurPagerItem)
                }

            }

            // A position of -1 means the section is not yet a child; this check keeps repeat
            // calls, for example after the readings load, from adding it twice.
            if(groupeElectrogeneSection.getPosition(releveCompteurSection) == -1) groupeElectrogeneSection.add(releveCompteurSection)

        }

    }

    fun setupAssembleur(){

        // A fresh section is built on each call, since the outer section was cleared just before.
        val assembleurSection = Section()

        assembleurSection.setHeader(GroupHeaderItem(markerActivity.getString(R.string.label_marker_ge_assembleur)))

        // Requires marker.properties to be non-null (setupGroupeElectrogene sees to it): otherwise
        // this assignment is skipped and the following !! throws. An empty AssembleurProperties
        // gives the edit callbacks an object to write into.
        if(markerActivity.marker.properties?.assembleur == null){
            // The safe call does nothing when properties is null, and the !! reads below would
            // then throw.
            markerActivity.marker.properties?.assembleur = AssembleurProperties()
        }

        markerActivity.setupStringValue(assembleurSection, markerActivity.marker.properties?.assembleur!!.marque
            , R.string.label_marker_ge_assembleur_marque){
            markerActivity.marker.properties?.assembleur!!.marque = it
        }

        markerActivity.setupStringValue(assembleurSection, markerActivity.marker.properties?.assembleur!!.typeLabel
            , R.string.label_marker_ge_assembleur_type){
            markerActivity.marker.properties?.assembleur!!.typeLabel = it
        }

        markerActivity.setupStringValue(assembleurSection, markerActivity.marker.properties?.assembleur!!.numeroDeSerie
            , R.string.label_marker_ge_assembleur_numSerie){
            markerActivity.marker.properties?.assembleur!!.numeroDeSerie = it
        }

        markerActivity.setupStringValue(assembleurSection, markerActivity.marker.properties?.assembleur!!.matricule
            , R.string.label_marker_ge_assembleur_matricule){
            markerActivity.marker.properties?.assembleur!!.matricule = it
        }

        // The stored power is a Double shown as an Int, so toInt truncates: 12.7 appears as 12,
        // and saving writes back 12.0.
        markerActivity.setupIntValue(assembleurSection, markerActivity.marker.properties?.assembleur!!.puissanceKw.toInt(),
            R.string.template_puissance_kw, R.string.label_marker_ge_assembleur_puissanceKw){
            markerActivity.marker.properties?.assembleur!!.puissanceKw = it.toDouble()
        }

        // Uses the same Int round trip as the kW field, so any fractional kVA value is dropped
        // after an edit.
        markerActivity.setupIntValue(assembleurSection, markerActivity.marker.properties?.assembleur!!.puissanceKva.toInt(),
            R.string.template_puissance_kva, R.string.label_marker_ge_assembleur_puissanceKva){
            markerActivity.marker.properties?.assembleur!!.puissanceKva = it.toDouble()
        }

        groupeElectrogeneSection.add(assembleurSection)
    }

    fun setupMoteur(){

        val moteurSection = Section()

        moteurSection.setHeader(GroupHeaderItem(markerActivity.getString(R.string.label_marker_ge_moteur)))

        // Like the assembler, this relies on properties already being non-null so that the
        // following !! reads succeed.
        if(markerActivity.marker.properties?.moteur == null){
            markerActivity.marker.properties?.moteur = MoteurProperties()
        }

        // The brand, type and serial-number labels are shared with the assembler section.
        markerActivity.setupStringValue(moteurSection, markerActivity.marker.properties?.moteur!!.marque
            , R.string.label_marker_ge_assembleur_marque){
            markerActivity.marker.properties?.moteur!!.marque = it
        }

        markerActivity.setupStringValue(moteurSection, markerActivity.marker.properties?.moteur!!.typeLabel
            , R.string.label_marker_ge_assembleur_type){
            markerActivity.marker.properties?.moteur!!.typeLabel = it
        }

        markerActivity.setupStringValue(moteurSection, markerActivity.marker.properties?.moteur!!.numeroDeSerie
            , R.string.label_marker_ge_assembleur_numSerie){
            markerActivity.marker.properties?.moteur!!.numeroDeSerie = it
        }

        // Text fields specific to the engine follow.
        markerActivity.setupStringValue(moteurSection, markerActivity.marker.properties?.moteur!!.cpl
            , R.string.label_marker_ge_moteur_cpl){
            markerActivity.marker.properties?.moteur!!.cpl = it
        }

        markerActivity.setupStringValue(moteurSection, markerActivity.marker.properties?.moteur!!.regulMoteur
            , R.string.label_marker_ge_moteur_regul){
            markerActivity.marker.properties?.moteur!!.regulMoteur = it
        }

        groupeElectrogeneSection.add(moteurSection)
    }

    fun setupAlternateur(){
        val alternateurSection = Section()

        alternateurSection.setHeader(GroupHeaderItem(markerActivity.getString(R.string.label_marker_ge_alternateur)))

        // Uses the same creation guard as the engine and assembler blocks.
        if(markerActivity.marker.properties?.alternateur == null){
            markerActivity.marker.properties?.alternateur = AlternateurProperties()
        }

        markerActivity.setupStringValue(alternateurSection, markerActivity.marker.properties?.alternateur!!.marque
            , R.string.label_marker_ge_assembleur_marque){
            markerActivity.marker.properties?.alternateur!!.marque = it
        }

        markerActivity.setupStringValue(alternateurSection, markerActivity.marker.properties?.alternateur!!.typeLabel
            , R.string.label_marker_ge_assembleur_type){
            markerActivity.marker.properties?.alternateur!!.typeLabel = it
        }

        markerActivity.setupStringValue(alternateurSection, markerActivity.marker.properties?.alternateur!!.numeroDeSerie
            , R.string.label_marker_ge_assembleur_numSerie){
            markerActivity.marker.properties?.alternateur!!.numeroDeSerie = it
        }

        // Fields specific to the alternator follow the three shared ones.
        markerActivity.setupStringValue(alternateurSection, markerActivity.marker.properties?.alternateur!!.regulU
            , R.string.label_marker_ge_alternateur_regul_u){
            markerActivity.marker.properties?.alternateur!!.regulU = it
        }

        markerActivity.setupStringValue(alternateurSection, markerActivity.marker.properties?.alternateur!!.automate
            , R.string.label_marker_ge_alternateur_automate){
            markerActivity.marker.properties?.alternateur!!.automate = it
        }

        // Added last, so the final order is readings, assembler, engine, alternator.
        groupeElectrogeneSection.add(alternateurSection)
    }
}
