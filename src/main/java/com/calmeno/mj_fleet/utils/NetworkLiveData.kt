/*
 * Publishes, as a Boolean LiveData singleton, whether the device has a default network. init must
 * run first: it stores the Application and seeds the value from activeNetwork. While the LiveData
 * has active observers, a default-network callback is registered, and it is unregistered when they
 * go. The callbacks post true on availability and false on loss, and on unavailability they post
 * the Wi-Fi flag last recorded by onCapabilitiesChanged.
 */
package com.calmeno.mj_fleet.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.LiveData

object NetworkLiveData : LiveData<Boolean>() {
	
	val TAG by lazy { "NetworkLiveData" }
	
	/**
	 * Written only by onCapabilitiesChanged and read only by onUnavailable as the value to post.
	 */
	private var wifiEnable = false
	
	/**
	 * Must be set by init before any observer becomes active; otherwise onActive throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var application: Application
	
	private val networkCallback = object : ConnectivityManager.NetworkCallback() {
		
		override fun onAvailable(network: Network) {//Default network available
			info("Cellular available", TAG)
			// postValue is used because the callbacks may arrive off the main thread.
			postValue(true)
			super.onAvailable(network)
		}
		
		override fun onCapabilitiesChanged(
			network: Network, networkCapabilities: NetworkCapabilities
		) {
			if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
				info("WIFI available", TAG)
				wifiEnable = true
			} else {
				warn("WIFI unavailable", TAG)
				wifiEnable = false
			}
			super.onCapabilitiesChanged(network, networkCapabilities)
		}
		
		override fun onLost(network: Network) {//Network disconnected
			warn("Cellular lost", TAG)
			postValue(false)
			super.onLost(network)
		}
		
		override fun onUnavailable() {//No Data Connection
			warn("Cellular unavailable", TAG)
			postValue(wifiEnable)
			super.onUnavailable()
		}
		
	}
	
	private fun getDetails() {
		val connectivityManager =
			application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		try {
			// Unregistering first keeps the callback from being registered twice; when it was not
			// registered, the exception is only logged.
			connectivityManager.unregisterNetworkCallback(networkCallback)
		} catch (e: Exception) {
			warn(e.message.toString(), TAG)
		}
		connectivityManager.registerDefaultNetworkCallback(networkCallback)
	}
	
	fun init(application: Application) {
		this.application = application
		val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val actNetInfo = cm.activeNetwork
		// Assigning value is synchronous, which LiveData allows only on the main thread.
		value = actNetInfo != null
	}
	
	override fun onActive() {
		super.onActive()
		getDetails()
	}
	
	override fun onInactive() {
		val connectivityManager =
			application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		try {
			connectivityManager.unregisterNetworkCallback(networkCallback)
		} catch (e: Exception) {
			warn(e.message.toString(), TAG)
		}
		super.onInactive()
	}
	
}
