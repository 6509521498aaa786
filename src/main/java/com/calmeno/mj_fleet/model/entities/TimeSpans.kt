/*
 * A serializable, mutable list of TimeSpan items that delegates to an ArrayList.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class TimeSpans : MutableList<TimeSpan> by ArrayList(), Serializable
