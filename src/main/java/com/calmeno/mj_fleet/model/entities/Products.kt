package com.calmeno.mj_fleet.model.entities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class Products : MutableList<Product> by mutableListOf(), Serializable {

    // Comma-separated list of the products, without a comma after one equal to the last
    override fun toString(): String {
        val builder = StringBuilder("[")
        for (product in this) {
            builder.append(product.toString())
            // On an empty list the loop body never runs, so last() is never called and the result
            // is [].
            if (last() != product) {
                builder.append(",")
            }
        }
        builder.append("]")
        return builder.toString()
    }
}
