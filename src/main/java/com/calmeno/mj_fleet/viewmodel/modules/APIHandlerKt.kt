@file:JvmName("APIHandlerKt")

package com.calmeno.mj_fleet.viewmodel.modules

import java.io.IOException

import okhttp3.Request

import okio.Buffer

fun Request.bodyToString(): String {
    return try {
        val copy: Request = this.newBuilder().build()
        val buffer = Buffer()
        // Only IOException maps to the fallback text; a request without a body throws here.
        copy.body!!.writeTo(buffer)
        buffer.readUtf8()
    } catch (e: IOException) {
        "did not work"
    }
}

/**
 * Log tag delegate: the simple name of T, made on first use, e.g. val TAG by tag<CampaignsModule>().
 */
inline fun <reified T : Any> tag(): Lazy<String> = lazy { T::class.java.simpleName }
