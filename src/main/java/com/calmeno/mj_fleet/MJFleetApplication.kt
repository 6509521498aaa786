package com.calmeno.mj_fleet

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.google.firebase.FirebaseApp
import com.calmeno.mj_fleet.interfaces.MJBroadcastReceiver
import com.calmeno.mj_fleet.services.PlayerService
import com.calmeno.mj_fleet.services.SyncService
import com.calmeno.mj_fleet.services.SyncWorker
import com.calmeno.mj_fleet.services.TrackingService
import com.calmeno.mj_fleet.utils.NetworkLiveData
import com.calmeno.mj_fleet.utils.Uris
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.warn
import java.util.UUID

/**
 * The application: holds the sync and tracking services, the bound radio player service and the
 * FCM token received from the messaging service.
 */
class MJFleetApplication : Application(), Configuration.Provider {

    companion object {
        val TAG: String by lazy { MJFleetApplication::class.java.simpleName }

        private lateinit var instance: MJFleetApplication

        fun getInstance(): MJFleetApplication = instance
    }

    /**
     * Identifies this installation; made once and kept in the default preferences.
     */
    val uuid: String by lazy {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.getString("device_uuid", null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString("device_uuid", it).apply()
        }
    }

    private val tokenReceiver = MJBroadcastReceiver()

    /**
     * Last FCM token sent by MJMessagingService.onNewToken.
     */
    val mFCMToken: LiveData<String> = tokenReceiver.getToken()

    lateinit var syncService: SyncService
        private set

    lateinit var trackingService: TrackingService
        private set

    /**
     * Set once the player service is bound, null before and after.
     */
    var playerService: PlayerService? = null
        private set

    private val playerServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            playerService = (service as? PlayerService.PlayerServiceBinder)?.service
            log("Player service connected", TAG)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            playerService = null
        }
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Reads google_app_id and the other Firebase values from the string resources.
        if (FirebaseApp.initializeApp(this) == null) warn("Firebase options missing", TAG)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(tokenReceiver, IntentFilter(Uris.TOKEN.toString()))
        NetworkLiveData.init(this)
        trackingService = TrackingService(this)
        syncService = SyncService(this)
        bindService(Intent(this, PlayerService::class.java), playerServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * WorkManager is initialized on first use with this configuration; its factory gives SyncWorker
     * this application.
     */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder()
        .setWorkerFactory(object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                if (workerClassName == SyncWorker::class.java.name) SyncWorker(this@MJFleetApplication, workerParameters) else null
        })
        .build()
}
