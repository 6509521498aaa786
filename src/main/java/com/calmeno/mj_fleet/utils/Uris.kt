/*
 * Builds the app's action URIs by joining a fixed prefix and an action name with a dot. Each URI
 * is created lazily on first access and the same instance is reused afterwards.
 */
package com.calmeno.mj_fleet.utils

import android.net.Uri
import java.util.Locale

abstract class Uris {

    companion object {

        private fun create(action: String): Uri {

            // For LOGIN this produces "com.mj_fleet.positif.action.login", which is then parsed
            // into a Uri.
            val text = String.format(Locale.getDefault(), "%s.%s", "com.mj_fleet.positif", action)

            return Uri.parse(text)
        }

        val LOGIN                                                  by lazy { create("action.login")                                                   }
        val LOGOUT                                                 by lazy { create("action.logout")                                                  }
        val TOKEN                                                  by lazy { create("action.token")                                                   }
        val PREFERENCES                                            by lazy { create("preferences")                                                    }
    }
}
