/*
 * A Gson TypeToken subclass that keeps ErrorMessages as its runtime type argument.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages

class AssignmentsModuleDefaultImpls1OnResponseFromJson : TypeToken<ErrorMessages>()
