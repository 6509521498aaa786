/*
 * No-argument callback that logs "All data cleared" under MainViewModel.TAG, passed by
 * clearAllData.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.utils.info

internal object MainViewModelFlushCacheLambda : () -> Unit {
    override fun invoke() { info("All data cleared", MainViewModel.TAG) }
}
