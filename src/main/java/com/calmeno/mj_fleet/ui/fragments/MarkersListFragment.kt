package com.calmeno.mj_fleet.ui.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Emits only after duration ms pass with no new value. E.g. with 300 ms, values at 0, 100 and 250
 * ms give one emission at 550 ms.
 */
fun <T> LiveData<T>.debounce(duration:Long, coroutineScope: CoroutineScope): MediatorLiveData<T> {
    val mld = MediatorLiveData<T>()

    var job: Job? = null

    mld.addSource(this) { _ ->

        job?.cancel()

        job = coroutineScope.launch {
            delay(duration)
            // Reads the source's current value, so the newest one wins.
            mld.value = this@debounce.value
        }
    }

    return mld
}
