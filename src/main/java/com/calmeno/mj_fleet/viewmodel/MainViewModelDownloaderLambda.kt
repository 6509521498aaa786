/*
 * Singleton function object that builds a new Downloader on each invocation.
 */
package com.calmeno.mj_fleet.viewmodel

import com.calmeno.mj_fleet.utils.Downloader

private object MainViewModelDownloaderLambda : () -> Downloader {
    override fun invoke() = Downloader()
}
