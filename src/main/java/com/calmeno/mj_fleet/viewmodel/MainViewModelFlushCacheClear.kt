/*
 * Suspends while dataRepository.clear runs with true and the logging
 * MainViewModelFlushCacheLambda.
 */
package com.calmeno.mj_fleet.viewmodel

internal suspend fun MainViewModel.clearAllData() {
    dataRepository.clear(true, MainViewModelFlushCacheLambda)
}
