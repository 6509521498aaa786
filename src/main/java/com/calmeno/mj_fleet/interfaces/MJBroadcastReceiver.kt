/*
 * Listens for broadcasts whose action equals the string form of Uris.TOKEN. It reads the "token"
 * string extra and publishes it through a LiveData that observers get from getToken.
 */
package com.calmeno.mj_fleet.interfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calmeno.mj_fleet.utils.Uris
import com.calmeno.mj_fleet.utils.log

class MJBroadcastReceiver : BroadcastReceiver() {
    companion object {
        /**
         * The simple class name, computed once on first use.
         */
        val TAG by lazy { MJBroadcastReceiver::class.java.simpleName!! }
    }

    private val mFCMToken = MutableLiveData<String>()

    fun getToken(): LiveData<String> = mFCMToken

    override fun onReceive(context: Context?, intent: Intent?) {
        // Extract data included in the Intent
        if (intent?.action == Uris.TOKEN.toString()) {
            // If the extra is missing, nothing is logged or posted.
            val token = intent?.getStringExtra("token")
            token?.let {
                log("FCM Token received", TAG)
                // postValue hands the value to the main thread; several quick posts may merge, so
                // observers see only the latest one.
                mFCMToken.postValue(token)
            }
        }
    }
}
