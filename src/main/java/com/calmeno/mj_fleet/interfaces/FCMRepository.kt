/*
 * Merges any number of token LiveData sources into one MediatorLiveData, which is shared through
 * the companion instance. Each emission from any added source replaces the current token.
 */
package com.calmeno.mj_fleet.interfaces

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class FCMRepository {

    private val mFCMToken: MediatorLiveData<String> = MediatorLiveData()

    fun addTokenSource(source: LiveData<String>) {
        mFCMToken.addSource(source) {
            mFCMToken.value = it
        }
    }

    fun getToken() : MediatorLiveData<String> {
        return mFCMToken
    }

    /**
     * Removing a source stops its updates but keeps the last value it delivered.
     */
    fun removeTokenSource(source: LiveData<String>) {
        mFCMToken.removeSource(source)
    }


    companion object {
        val instance = FCMRepository()
    }
}
