/*
 * Predicate that is true when a URI's path equals the given path; a null URI matches only a null
 * path.
 */
package com.calmeno.mj_fleet.ui

import android.net.Uri

class UriPathMatcher(private val path: String?) : (Uri?) -> Boolean {
    override fun invoke(uri: Uri?) = uri?.path == path
}
