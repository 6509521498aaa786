/*
 * Supplies the Google Cast framework's options: one receiver application ID, one custom message
 * namespace for exchanging messages with the receiver, and no extra session providers.
 */
package com.calmeno.mj_fleet.services

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId("YOUR_RECEIVER_APP_ID")
            .setSupportedNamespaces(listOf("urn:x-cast:com.mj_fleet.positif"))
            .build()
    }

    /**
     * An empty list adds no session providers beyond the Cast framework's default one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return ArrayList()
    }
}
