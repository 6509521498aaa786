/*
 * String list backed by an ArrayList through delegation, made Serializable.
 */
package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
class AssignmentTypes : MutableList<String> by ArrayList(), Serializable
