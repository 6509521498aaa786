/*
 * Gson TypeToken subclass that captures AttachmentIds as a runtime Type.
 */
package com.calmeno.mj_fleet.model

import com.google.gson.reflect.TypeToken
import com.calmeno.mj_fleet.model.entities.AttachmentIds

class AttachmentIdsTypeToken : TypeToken<AttachmentIds>()
