package com.calmeno.mj_fleet.interfaces

/**
 * Listener du résultat de connexion utilisateur
 */
interface UserLoginListener {
    /**
     * One callback for each outcome of a login attempt.
     */
    fun onLoginSuccess()
    fun onLoginFailed()
    fun onLoginCancelled()
}
