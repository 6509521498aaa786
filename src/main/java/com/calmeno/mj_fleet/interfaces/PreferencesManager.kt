package com.calmeno.mj_fleet.interfaces

import android.content.SharedPreferences
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.model.entities.Agencies
import com.calmeno.mj_fleet.model.entities.Agency
import com.calmeno.mj_fleet.utils.isNotNullOrBlank

/**
 * Préférences Utilisateur
 */
class PreferencesManager(val application: MJFleetApplication) {

    // Cet objet va stocker la préférence de mode de débogage
    val debugState = MutableLiveData<Boolean>()
    /**
     * Default server address, used until loadPreferences or setApiServerUri replaces it with a
     * stored or validated value.
     */
    var apiServerUri: MutableLiveData<String> = MutableLiveData("https://server.example")
    val configUseSidePanel = MutableLiveData<Boolean>()
    val configUseMainTab = MutableLiveData<Boolean>()

    init {
        // Debug mode is never persisted, so it starts off on every new instance.
        debugState.value = false
        // Both flags come from bool resources, so their defaults follow the resource qualifiers of
        // the build.
        configUseSidePanel.value = application.resources.getBoolean(R.bool.use_side_panel)
        configUseMainTab.value = application.resources.getBoolean(R.bool.use_main_tab)
    }

    /**
     * Clears every key in the default preferences, including agencies, agency_id and
     * api_server_uri; the LiveData fields keep their current values.
     */
    fun clearPreference() {
        preferences?.let {
            it.edit().apply {
                clear()
                apply()
            }
        }
    }

    /**
     * Obtenir la liste des agencies
     */
    var agencies: Agencies
        get() = preferences?.getString("agencies", null)?.let {
            // A blank stored string or JSON that Gson cannot parse yields an empty Agencies
            // instead of throwing.
            isNotNullOrBlank(it).let { isDefined ->
                when (isDefined) {
                    true -> try {
                        Gson().fromJson(it, Agencies::class.java)
                    }
                    catch (e: Exception) { Agencies() }
                    else -> Agencies()
                }
            }
        } ?: Agencies()
        set(value) {
            // Stored as JSON under "agencies"; apply() writes to disk asynchronously.
            preferences?.let { prefs ->
                // Éditer les valeurs des préférences à enregistrer
                prefs.edit().let { editor ->
                    // Enregistrer la liste des agences
                    editor.putString("agencies", Gson().toJson(value).toString())
                    // Sauvegarder les changements
                    editor.apply()
                }
            }
        }

    /**
     * Looked up again on every access; all keys here share the default preferences file.
     */
    val preferences: SharedPreferences?
        get() = PreferenceManager.getDefaultSharedPreferences(application)

    /**
     * Obtenir l'agence selectionnée
     */
    val selectedAgency: Agency
        get() = agencies.let { ag ->
            selectedAgencyId.let { id ->
                ag.find { it.id == id } ?: ag.first()
            }
        }

    /**
     * Obtenir l'id de l'agence selectionné
     */
    var selectedAgencyId: Long
        get() = preferences?.getLong("agency_id", 0)
            ?: 0
        set(value) {
            // The getter returns 0 when agency_id was never written.
            preferences?.let { prefs ->
                // Éditer les valeurs des préférences à enregistrer
                prefs.edit().let { editor ->
                    // Enregistrer l'id de l'agence sélectionnée
                    editor.putLong("agency_id", value)
                    // Sauvegarder les changements
                    editor.apply()
                }
            }
        }

    /**
     * Charger les préférences
     */
    fun loadPreferences(callback: ((SharedPreferences?) -> Unit)? = null) {
        // Récupérer les préférences
        preferences?.let { prefs ->
            // API SERVER URI
            prefs.getString("api_server_uri", null)?.let { uri ->
                // On met à jour la valeur de préférence
                apiServerUri.value = uri
            }
            // callback
            callback?.let { it(prefs) }
        }
            // si aucun callback
            ?: callback?.let { it(null) }
    }

    /**
     * A null or invalid address is ignored. Pairs of dots collapse without overlap, so "a..b"
     * gives "a.b" but "a...b" gives "a..b". Setting value requires the main thread.
     */
    fun setApiServerUri(newUri: String?) {
        newUri?.let { uri ->
            // remplacer les .. par un seul .
            val addressCorrected = uri.replace("..", ".")
            // on vérifie que l'uri est valide
            if(URLUtil.isValidUrl(addressCorrected)) {
                // on met a jour la variable d'état
                apiServerUri.value = addressCorrected
                // sauvegarder dans les préférences
                preferences?.let {
                    // Obtenez l'éditeur pour modifier la préférence
                    val editor = it.edit()
                    // Enregistrez la clé "api_server_uri"
                    editor.putString("api_server_uri", addressCorrected)
                    // Appliquer la modification
                    editor.apply()
                }
            }
        }
    }

    companion object {

        private lateinit var instance: PreferencesManager

        /**
         * Later calls ignore their argument and return the first instance built.
         */
        fun getInstance(application: MJFleetApplication): PreferencesManager {
            if (!::instance.isInitialized) {
                instance = PreferencesManager(application)
            }
            return instance
        }
    }
}
