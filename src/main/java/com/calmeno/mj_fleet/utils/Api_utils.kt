package com.calmeno.mj_fleet.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Turns a token into an Authorization value: "abc" becomes "Bearer abc".
 */
fun String.asAuthHeader(): String {
    return "Bearer $this"
}

// Deserializes with the full reified type, so generic types such as List<Foo> keep their arguments
internal inline fun <reified T : Any> Gson.fromJson(data: String): T {
    return fromJson<T>(data, object : TypeToken<T>() {}.type)
}

/**
 * Builds a default Gson on every call, so no custom adapters apply.
 */
internal inline fun <reified T : Any> String.fromJson(): T {
    return Gson().fromJson<T>(this)
}
