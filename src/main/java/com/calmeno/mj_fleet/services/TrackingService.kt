/*
 * Sends the app's analytics to a Matomo server: screen views and user-action events.
 * TrackingService holds a catalogue of predefined TrackingScreen and TrackingEvent constants in
 * its companion object and forwards them through a single lazily built Matomo Tracker. Callers
 * pick a constant and pass it to logScreen or logEvent. Each call builds a new hit with
 * TrackHelper.track() and hands it to the shared tracker with with(tracker). The first logging
 * call builds the tracker, after the preferences singleton has been obtained from the same
 * application object.
 */
package com.calmeno.mj_fleet.services

import android.content.Context

import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.interfaces.PreferencesManager

import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder
import org.matomo.sdk.extra.TrackHelper

/**
 * Takes the application object both for the preferences singleton and as the context Matomo needs.
 * Any code holding an instance can reach the same tracker through the public tracker property.
 */
class TrackingService(application: MJFleetApplication) {
    /**
     * Constants shared by all instances. Public ones are meant to be passed from screens and
     * actions elsewhere in the app; private ones can only be reached inside this class.
     */
    companion object {
        /**
         * Each screen pairs a URL-like path, sent as the page identifier, with a human-readable
         * title. Both go to Matomo through logScreen, so a renamed path shows up as a different
         * page in the reports.
         */
        val SCREEN_LOGIN_SCREEN = TrackingScreen("/login", "Ecran pour se loguer")
        val SCREEN_LOGIN_MDP_OUBLI_MOBILE = TrackingScreen("/login/mdp-oubli/mobile", "Ecran d'oubli de son mot de passe qui demande le numéro de Mobile")
        val SCREEN_LOGIN_MDP_OUBLI_CODE = TrackingScreen("/login/mdp-oubli/code", "Ecran d'oubli de son mot de passe qui demande le code")
        val SCREEN_LOGIN_MDP_OUBLI_NEW = TrackingScreen("/login/mdp-oubli/new", "Ecran d'oubli de son mot de passe pour définir un nouveau mdp")
        val SCREEN_LOGIN_MDP_OUBLI_CONFIRMATION = TrackingScreen("/login/mdp-oubli/confirmation", "Confirmation Mot de passe modifié")
        val SCREEN_ACTIVATION_IDENTIFIANT = TrackingScreen("/activation/identifiant", "Ecran d'activation demandant l'identifiant")
        val SCREEN_ACTIVATION_CODE = TrackingScreen("/activation/code", "Ecran d'activation demandant le code")
        val SCREEN_ACTIVATION_MDP = TrackingScreen("/activation/mdp", "Ecran d'activation demandant de définir le mdp")
        val SCREEN_ACTIVATION_CONFIRMATION= TrackingScreen("/activation/confirmation", "Confirmation Activation")

        val SCREEN_INTERVENTIONS_LISTE = TrackingScreen("/interventions/liste", "Ecran avec la liste des interventions qui est l'écran principal")
        val SCREEN_INTERVENTIONS_CARTE = TrackingScreen("/interventions/carte", "Ecran montrant une carte avec la liste des interventions (après le clic sur bouton \"Afficher la carte\"")
        private val SCREEN_INTERVENTIONS_NOUVELLE = TrackingScreen("/interventions/nouvelle", "Ecran pour créer une nouvelle intervention")
        private val SCREEN_INTERVENTIONS_NOUVELLE_EXECUTANT = TrackingScreen("/interventions/nouvelle/executant")
        private val SCREEN_INTERVENTIONS_NOUVELLE_MOTIF = TrackingScreen("/interventions/nouvelle/motif")
        private val SCREEN_INTERVENTIONS_NOUVELLE_PRIORITE = TrackingScreen("/interventions/nouvelle/priorite")

        /**
         * These paths hold a literal {id} segment inside the string. logScreen sends screen.path
         * exactly as TrackingScreen exposes it and does nothing with the text itself.
         */
        private val SCREEN_INTERVENTIONS_CAMPAGNE_LISTE = TrackingScreen("/interventions/campagne/liste/id-{id}", "Ecran montrant le détail d'une campagne sous forme de liste")
        private val SCREEN_INTERVENTIONS_CAMPAGNE_CARTE = TrackingScreen("/interventions/campagne/carte/id-{id}", "Ecran montrant le détail d'une campagne sous forme de liste")
        private val SCREEN_INTERVENTIONS_CAMPAGNE_FILTRE = TrackingScreen("/interventions/campagne/filtre/id-{id}", "Ecran montrant les filtres pour la campagne (contraintes exploitation / véhicule recommandé)")
        private val SCREEN_INTERVENTIONS_CAMPAGNE_FILTRE_CONTRAINTES = TrackingScreen("/interventions/campagne/filtre/contraintes/id-{id}", "Ecran montrant les contraintes d'exploitations")
        private val SCREEN_INTERVENTIONS_CAMPAGNE_FILTRE_VEHICULE_RECO = TrackingScreen("/interventions/campagne/filtre/vehicule-reco/id-{id}", "Ecran montrant les différents types de vehicule")
        private val SCREEN_INTERVENTIONS_CAMPAGNE_STATUT = TrackingScreen("/interventions/campagne/statut/id-{id}", "Ecran pour modifier le statut d'une campagne")

        private val SCREEN_INTERVENTION_DETAIL = TrackingScreen("/interventions/detail/id-{id}", "Ecran montrant le détail d'une intervention")
        private val SCREEN_INTERVENTION_DETAIL_OPTION = TrackingScreen("/interventions/detail/option/id-{id}", "Ecran montrant les options du détail d'une intervention (En cours / Compte Rendu). Lorsque l'on clique sur les 3 points alignés verticalement en haut à droite de l'écran du détail de l'intervention")
        private val SCREEN_INTERVENTION_DETAIL_STATUT = TrackingScreen("/interventions/detail/statut/id-{id}", "Ecran avec la liste des statuts (programmée / prise en charge etc...) d'une intervention")
        private val SCREEN_INTERVENTION_DETAIL_COMPTERENDU = TrackingScreen("/interventions/detail/compte-rendu/id-{id}", "Ecran permettant la rédaction du compte rendu pour une intervention")


        private val SCREEN_OUVRAGES_DETAIL = TrackingScreen("/ouvrages/detail/id-{id}", "Ecran montrant le detail d'un ouvrage")
        private val SCREEN_OUVRAGES_DETAIL_MODIFIER = TrackingScreen("/ouvrages/detail/modifier/id-{id}", "Ecran permettant la modification d'un ouvrage")
        private val SCREEN_OUVRAGES_NOUVEL = TrackingScreen("/ouvrages/nouvel", "Ecran permettant de créer un nouvel ouvrage")
        private val SCREEN_OUVRAGES_NOUVEL_EMPLACEMENT = TrackingScreen("/ouvrages/nouvel/emplacement")
        private val SCREEN_OUVRAGES_NOUVEL_NATURE_RESEAU = TrackingScreen("/ouvrages/nouvel/nature_reseau")
        private val SCREEN_OUVRAGES_NOUVEL_DIAMETRE = TrackingScreen("/ouvrages/nouvel/diametre")
        private val SCREEN_OUVRAGES_NOUVEL_LONGUEUR = TrackingScreen("/ouvrages/nouvel/longueur")
        private val SCREEN_OUVRAGES_NOUVEL_MATERIAU = TrackingScreen("/ouvrages/nouvel/materiau")
        private val SCREEN_OUVRAGES_NOUVEL_PROFONDEUR = TrackingScreen("/ouvrages/nouvel/profondeur")
        private val SCREEN_OUVRAGES_NOUVEL_CONTRAINTES_EXPLOITATION = TrackingScreen("/ouvrages/nouvel/contraintes-exploitation")
        private val SCREEN_OUVRAGES_NOUVEL_CONTRAINTES_EXPLOITATION_CRENEAU_HORAIRE = TrackingScreen("/ouvrages/nouvel/contraintes-exploitation/creneau-horaire")
        private val SCREEN_OUVRAGES_NOUVEL_VEHICULE_RECOMMANDE = TrackingScreen("/ouvrages/nouvel/vehicule-recommande")
        private val SCREEN_OUVRAGES_NOUVEL_REMPLISSAGE = TrackingScreen("/ouvrages/nouvel/remplissage")
        private val SCREEN_OUVRAGES_NOUVEL_OBSERVATION = TrackingScreen("/ouvrages/nouvel/observation")
        private val SCREEN_OUVRAGES_NOUVEL_SITUATION = TrackingScreen("/ouvrages/nouvel/situation")


        private val SCREEN_LIEUX_LISTE = TrackingScreen("/lieux", "Ecran liste des lieux")
        private val SCREEN_LIEUX_DETAIL = TrackingScreen("/lieux/id-{id}", "Ecran du lieu")
        private val SCREEN_LIEUX_MODIFIER = TrackingScreen("/lieux/modifier/id-{id}", "Ecran pour modifier un lieu")
        private val SCREEN_LIEUX_OUVRAGES_LISTE = TrackingScreen("/lieux/ouvrages-liste/id-{id}", "Ecran avec la liste des ouvrages du lieu")
        private val SCREEN_LIEUX_OUVRAGES_LISTE_FILTRE = TrackingScreen("/lieux/ouvrages-liste/filtre/id-{id}", "Ecran du filtre ouvrage pour les lieux")

        private val SCREEN_CLIENTS = TrackingScreen("/clients", "Ecran liste des clients")
        private val SCREEN_CLIENTS_DETAIL = TrackingScreen("/clients/id-{id}", "Ecran des informations client")
        private val SCREEN_CLIENTS_MODIFIER = TrackingScreen("/clients/modifier/id-{id}", "Ecran pour modifier un client")
        val SCREEN_RADIO = TrackingScreen("/radio", "Ecran de la radio")
        val SCREEN_MESSAGERIE = TrackingScreen("/messagerie", "Ecran de messagerie / aide en ligne")
        val SCREEN_PROFILE = TrackingScreen("/profile", "Ecran du profile")
        private val SCREEN_PROFILE_HABILITATION = TrackingScreen("/profile/habilitation", "Ecran de consultation des habilitations")
        private val SCREEN_PROFILE_VEHICULE_DECLARATION = TrackingScreen("/profile/vehicule-declaration", "Ecran de déclaration des véhicules")
        
        /**
         * Events are built from one to three strings. logEvent(event) reads category, action and
         * name from the object, while the three-argument logEvent overload reads only category
         * from it.
         */
        val EVENT_DECLARATION_VEHICULE = TrackingEvent("vehicule_modal")
        val EVENT_DECLARATION_VEHICULE_DATA = TrackingEvent("vehicule_modal_declaration_data1")
        val EVENT_DECLARATION_VEHICULE_DATA_2 = TrackingEvent("vehicule_modal_declaration_data2")

        val EVENT_VIEW_INTERVENTIONS = TrackingEvent("interventions_temps")
        /**
         * Three-argument form: the extra strings feed the values that logEvent(event) sends
         * alongside the category.
         */
        val EVENT_INTERVENTION_ITINERAIRE = TrackingEvent("intervention_itineraire", "?", "Clic sur le bouton pour avoir l'itinéraire de l'intervention")
        val EVENT_INTERVENTION_STATUT = TrackingEvent("intervention_statut")
        val EVENT_INTERVENTION_FILTRE = TrackingEvent("interventions_filtre")
        val EVENT_INTERVENTION_COMPTE_RENDU = TrackingEvent("intervention_compte_rendu")
        val EVENT_INTERVENTION_PHOTO = TrackingEvent("interventions_compte_rendu_photo", "?", "intervention_compte_rendu_photo")
        val EVENT_INTERVENTION_COMPTE_RENDU_NOUVELLE_INTERVENTION = TrackingEvent("intervention_compte_rendu_nouvelle_intervention")
        val EVENT_INTERVENTION_NOUVELLE_INTERVENTION = TrackingEvent("clic_nouvelle_intervention")
        val EVENT_INTERVENTION_CREATED = TrackingEvent("nouvelle_intervention_creation")

        val EVENT_OUVRAGE_NOUVELLE_INTERVENTION = TrackingEvent("ouvrage_nouvelle_intervention")
        val EVENT_OUVRAGE_AJOUT_OBSERVATION = TrackingEvent("ouvrage_ajout_observation")
        val EVENT_OUVRAGE_MODIFICATION_1 = TrackingEvent("ouvrage_modification_data1")
        private val EVENT_OUVRAGE_MODIFICATION_2 = TrackingEvent("ouvrage_modification_data2")
        val EVENT_OUVRAGE_AJOUT_1 = TrackingEvent("ouvrage_nouvel_ouvrage_data1")
        val EVENT_OUVRAGE_AJOUT_2 = TrackingEvent("ouvrage_nouvel_ouvrage_data2")
        val EVENT_OUVRAGE_AJOUT_3 = TrackingEvent("ouvrage_nouvel_ouvrage_data3")

        val EVENT_CAMPAGNE_ICONE_CARTE = TrackingEvent("campagne_carte_icone")

        val EVENT_LIEU_NOUVELLE_INTERVENTION = TrackingEvent("lieu_nouvelle_intervention")
        /**
         * Here the same string is given for all three arguments, so the event carries identical
         * text in each position the constructor fills.
         */
        val EVENT_LIEU_NOUVEAU_CONTACT = TrackingEvent("lieu_nouveau_contact", "lieu_nouveau_contact", "lieu_nouveau_contact")
        val EVENT_LIEU_MODIFICATION = TrackingEvent("lieu_modification", "lieu_modification", "lieu_modification")
        val EVENT_LIEU_NOUVEAU = TrackingEvent("lieu_nouveau_lieu", "lieu_nouveau_lieu", "lieu_nouveau_lieu")

        val EVENT_CLIENT_NOUVEAU = TrackingEvent("client_nouveau_client", "client_nouveau_client", "client_nouveau_client")
        val EVENT_CLIENT_NOUVELLE_INTERVENTION = TrackingEvent("client_nouvelle_intervention")
        val EVENT_CLIENT_MODIFICATION = TrackingEvent("client_modification", "client_modification", "client_modification")
        val EVENT_CLIENT_NOUVEAU_CONTACT = TrackingEvent("client_nouveau_contact", "client_nouveau_contact", "client_nouveau_contact")

        val EVENT_RADIO_PLAY = TrackingEvent("radio_lecture")
        val EVENT_RADIO_PAUSE = TrackingEvent("radio_pause")

        val EVENT_DECONNEXION = TrackingEvent("deconnexion", "deconnexion", "deconnextion")
    } // companion object

    /**
     * Created on first access, and Kotlin's default lazy is synchronized, so concurrent first
     * calls from different threads still build only one Tracker. Any logEvent or logScreen call
     * forces this initialisation, including its preference lookup, on the calling thread.
     */
    val tracker: Tracker by lazy {
        // Preferences are instantiated before the tracker is built
        PreferencesManager.getInstance(application).let {}
        // Matomo.getInstance(application) supplies the library's shared Matomo object.
        // createDefault sets the endpoint and numeric id that build() turns into the tracker all
        // later hits go through.
        TrackerBuilder.createDefault("https://analytics.example/matomo.php", 49).build(Matomo.getInstance(application))
    }

    /**
     * Only the category comes from the event; action and name are whatever the caller passes. For
     * example, logEvent(EVENT_RADIO_PLAY, "play", "station") sends that event's category with
     * action "play" and name "station", and ignores any action or name stored in the event.
     */
    fun logEvent(event: TrackingEvent, action: String, name: String) {
        TrackHelper.track().event(event.category, action).name(name).with(tracker)
    }
    fun logScreen(context: Context, tag: String) {
    }
    /**
     * Sends the event's own category, action and name unchanged. This suits constants whose values
     * are fixed, where the caller has no extra detail to report.
     */
    fun logEvent(event: TrackingEvent) {
        TrackHelper.track().event(event.category, event.action).name(event.name).with(tracker)
    }
    /**
     * Records a screen view whose path and title come straight from the constant. Calling it twice
     * for the same screen sends two separate hits, since a new builder is created per call.
     */
    fun logScreen(screen: TrackingScreen) {
        TrackHelper.track().screen(screen.path).title(screen.title).with(tracker)
    }
} // class
