/*
 * An empty AppGlideModule whose annotation makes Glide generate its app API.
 */
package com.calmeno.mj_fleet.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MJGlideModule : AppGlideModule()
