/*
 * Abstract base for a serializable, mutable list of Value entries.
 */
package com.calmeno.mj_fleet.model

abstract class Values : MutableList<Value>, java.io.Serializable
