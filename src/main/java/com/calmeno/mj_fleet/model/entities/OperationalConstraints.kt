/*
 * A serializable mutable list of constraints backed by its own ArrayList.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
class OperationalConstraints() : MutableList<OperationalConstraint> by ArrayList<OperationalConstraint>(), Serializable {

	/**
	 * Copies every element of res into the new list.
	 */
	constructor(res: List<OperationalConstraint>) : this() {
		addAll(res)
	}
}
