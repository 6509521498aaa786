package com.calmeno.mj_fleet.ui

import android.net.Uri

class UriPathMatcher(private val path: String?) : (Uri?) -> Boolean {
    override fun invoke(it: Uri?): Boolean {
        // A null Uri matches only when path is also null.
        return it?.path == path
    }
}
