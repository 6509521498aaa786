/*
 * A mutable, serializable list of ReportProduct backed by an ArrayList, whose toString prints
 * every element in square brackets, separated by commas.
 */
package com.calmeno.mj_fleet.model.entities

import java.io.Serializable

class ReportProducts : MutableList<ReportProduct> by arrayListOf(), Serializable{
        override fun toString(): String {
            val stringBuilder  = StringBuilder("[")

            forEach {
                stringBuilder.append(it.toString())
                if(this.last() != it){
                    stringBuilder.append(",")
                }
            }
            stringBuilder.append("]")
            return stringBuilder.toString()
        }
    }
