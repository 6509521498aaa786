/*
 * Shows either a web page or an HTML string, both passed in the intent, in a WebView that has a
 * progress indicator. setupView configures the WebView settings. setupObservers installs the
 * clients that show, advance and hide the indicator and log load errors. loadData reads the title,
 * url and html extras and starts loading. If both url and html are given, both loads start in
 * turn, with the url first.
 */
package com.calmeno.mj_fleet.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityWebViewBinding
import com.calmeno.mj_fleet.utils.log
import com.calmeno.mj_fleet.utils.setVisible
import com.calmeno.mj_fleet.utils.warn

class WebViewActivity : BaseActivity<ActivityWebViewBinding>(R.layout.activity_web_view) {
    companion object {
        val TAG: String by lazy { WebViewActivity::class.java.simpleName }
    }

    override fun handleBackRequest(item: MenuItem?) = finish()

    override fun loadData() {
        super.loadData()
        // Update title of the page
        intent.getStringExtra("title")?.let {
            // A missing title extra leaves the activity's default title unchanged.
            log("Page title: $it", TAG)
            setTitle(it)
            supportActionBar?.title = it
        }
        // Load web page or data into the View
        intent.getStringExtra("url")?.let {
            log("Open url: $it", TAG)
            binding.webView.loadUrl(it)
        }
        intent.getStringExtra("html")?.let {
            log("Open data: $it", TAG)
            // With a null base URL, the string is loaded as UTF-8 HTML that has no origin of its
            // own for resolving relative links.
            binding.webView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
        }
    }

    override fun setupObservers() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                log("Page loaded: $url", TAG)
                // The indicator is hidden only here, so a page that never finishes keeps it on
                // screen.
                setVisible(binding.progressIndicator, false)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                log("Start loading: $url", TAG)
                setVisible(binding.progressIndicator, true)
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // The error is only logged; WebView's default error handling still runs through
                // the super call.
                warn("Error: " + error?.description + " (" + error?.errorCode + ")", TAG)
                super.onReceivedError(view, request, error)
            }
        }

        binding.webView.webChromeClient = object: WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                log("Loading: $newProgress", TAG)
                // WebChromeClient reports progress from 0 to 100, and the value is passed straight
                // to the indicator.
                binding.progressIndicator.setProgress(newProgress)
                super.onProgressChanged(view, newProgress)
            }
        }
        super.setupObservers()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupView() {
        super.setupView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        // A scale of 1 percent, together with overview mode and the wide viewport, starts the page
        // at its smallest allowed zoom.
        binding.webView.setInitialScale(1)
    }
}
