/*
 * Matches URIs whose path component equals the given path; a null URI never matches.
 */
package com.calmeno.mj_fleet.ui

import android.net.Uri

@Suppress("FunctionName")
fun UriPathPredicate(path: String): (Uri?) -> Boolean = { uri -> uri?.path == path }
