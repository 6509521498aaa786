/*
 * Keeps a marker's log payload as nested string-keyed maps in data and reads or writes values at a
 * JSonPath, one key per nesting level. Each map-taking helper handles the first key and recurses
 * with stripFirst until one key remains. The data-based set, setList and remove first call
 * assetPathIsDefined so that the later casts of intermediate values to MutableMap find real maps.
 */
package com.calmeno.mj_fleet.model.entities

import com.calmeno.mj_fleet.utils.JSonPath

import java.io.Serializable

data class MarkerLog(
    val id: Long,
    val marker: Marker,
    val reportId: Long = 0,
    var data: MutableMap<String, Any?> = mutableMapOf()
) : Serializable {

    @Suppress("UNCHECKED_CAST")
    fun assetPathIsDefined(d: Map<String, Any?>, jSonPath: JSonPath): MutableMap<String, Any?> {
        if (jSonPath.path.isEmpty()) return d as? MutableMap<String, Any?> ?: mutableMapOf()

        val property = jSonPath.path.first()
        return (d as MutableMap<String, Any?>).also { d[property] = assetPathIsDefined((d[jSonPath.path.first()] as? MutableMap<String, Any?>) ?: mutableMapOf(), jSonPath.stripFirst()) }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(d: Map<String, Any?>, jSonPath: JSonPath, default: T): T {
        return if (jSonPath.size == 1) {
            (d[jSonPath.path.first()] ?: default) as T
        } else {
            ((d[jSonPath.path.first()] as? MutableMap<String, Any?>) ?: mutableMapOf()).let {
                get(it, jSonPath.stripFirst(), default)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getList(d: Map<String, Any?>, jSonPath: JSonPath, default: List<Map<String, Any?>>): List<Map<String, Any?>> {
        return if (jSonPath.size == 1) {
            // A leaf value that is not a list yields default.
            val assetList = d[jSonPath.path.first()] as? MutableList<Map<String, Any?>>
            assetList ?: default
        } else ((d[jSonPath.path.first()] as? MutableMap<String, Any?>) ?: mutableMapOf()).let {
            getList(it, jSonPath.stripFirst(), default)
        }
    }

    fun remove(d: MutableMap<String, Any?>, jSonPath: JSonPath) {
        if (jSonPath.size == 1) {
            // Stores null instead of removing the key, so the key stays in the map.
            d[jSonPath.path.first()] = null
        } else {
            @Suppress("UNCHECKED_CAST")
            remove(d[jSonPath.path.first()] as MutableMap<String, Any?>, jSonPath.stripFirst())
        }
    }

    operator fun <T> set(d: MutableMap<String, Any?>, jSonPath: JSonPath, value: T) {
        if (jSonPath.size == 1) {
            d[jSonPath.path.first()] = value
        } else {
            @Suppress("UNCHECKED_CAST")
            set(d[jSonPath.path.first()] as MutableMap<String, Any?>, jSonPath.stripFirst(), value)
        }
    }

    fun setList(d: MutableMap<String, Any?>, jSonPath: JSonPath, b: List<Map<String, Any?>>) {
        if (jSonPath.size == 1) {
            d[jSonPath.path.first()] = b
        } else {
            @Suppress("UNCHECKED_CAST")
            setList(d[jSonPath.path.first()] as MutableMap<String, Any?>, jSonPath.stripFirst(), b)
        }
    }

    fun assetPathIsDefined(jSonPath: JSonPath) {
        data = assetPathIsDefined(data, jSonPath)
    }

    operator fun <T> get(jSonPath: JSonPath, default: T) = get(data, jSonPath, default)

    fun getList(jSonPath: JSonPath, default: List<Map<String, Any?>> = ArrayList()) = getList(data, jSonPath, default)

    fun remove(jSonPath: JSonPath) {
        assetPathIsDefined(jSonPath)
        remove(data, jSonPath)
    }

    operator fun <T> set(jSonPath: JSonPath, value: T) {
        assetPathIsDefined(jSonPath)
        set(data, jSonPath, value)
    }

    fun setList(jSonPath: JSonPath, b: List<Map<String, Any?>>) {
        assetPathIsDefined(jSonPath)
        setList(data, jSonPath, b)
    }
}
