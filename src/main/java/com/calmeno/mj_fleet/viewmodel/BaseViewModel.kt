/*
 * Base for the app's view models: it lazily fetches a PreferencesManager for subclasses, and its
 * companion hands out activity-scoped view models whose class must declare a constructor taking
 * only MJFleetApplication.
 */
package com.calmeno.mj_fleet.viewmodel

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calmeno.mj_fleet.MJFleetApplication
import com.calmeno.mj_fleet.interfaces.PreferencesManager
import com.calmeno.mj_fleet.ui.BaseActivity

abstract class BaseViewModel(application: MJFleetApplication) : AndroidViewModel(application) {

    val mPreferencesManager: PreferencesManager by lazy {
        PreferencesManager.getInstance(application)
    }

    companion object {
        fun <T : AndroidViewModel> getInstance(activity: BaseActivity<*>, clazz: Class<T>): T {
            // Throws ClassCastException if the activity's application is not an
            // MJFleetApplication.
            val mjApplication = activity.application as MJFleetApplication
            // Builds the view model through its (MJFleetApplication) constructor
            val viewModelFactory = object : ViewModelProvider.AndroidViewModelFactory(mjApplication) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Reflects on clazz rather than modelClass; a class lacking that constructor
                    // fails here with NoSuchMethodException.
                    return (clazz.getDeclaredConstructor(MJFleetApplication::class.java).newInstance(mjApplication)) as T
                }
            }
            // The provider keeps instances per activity, so the factory runs only when none exists
            // yet for clazz.
            return ViewModelProvider(activity, viewModelFactory)[clazz]
        }
    }
}
