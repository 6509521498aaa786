/*
 * Captures ErrorMessages as a Gson TypeToken so the generic type survives erasure when parsing.
 */
package com.calmeno.mj_fleet.viewmodel.modules

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.ErrorMessages

class AssignmentsTotalErrorType : TypeToken<ErrorMessages>() {
}
