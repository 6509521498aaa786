/*
 * Base class for view-model modules. At construction it takes the view model's ApiInterface and
 * DataRepository and builds the auth header once, throwing if the user has no access token at that
 * time.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.calmeno.mj_fleet.interfaces.ApiInterface
import com.calmeno.mj_fleet.utils.asAuthHeader
import com.calmeno.mj_fleet.viewmodel.MainViewModel

abstract class AbstractModule(private val mViewModel: MainViewModel) {
    var apiInterface: ApiInterface = mViewModel.apiInterface
        private set
    val tokenHeader: String = asAuthHeader(
        mViewModel.user.value?.token?.accessToken!!
    )
    val dataRepository = mViewModel.dataRepository
}
