/*
 * Shows a markdown file named by the optional "url" intent extra. loadData copies any "title"
 * extra to both the activity and its action bar before loading the file, and skips each extra when
 * it is absent.
 */
package com.calmeno.mj_fleet.ui

import android.os.Bundle
import android.view.MenuItem
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityMarkdownViewerBinding

class MarkdownViewerActivity : BaseActivity<ActivityMarkdownViewerBinding>(R.layout.activity_markdown_viewer) {
    override fun handleBackRequest(item: MenuItem?) = finish()

    override fun loadData() {
        super.loadData()
        intent.getStringExtra("title")?.let {
            title = it
            supportActionBar?.title = it
        }
        intent.getStringExtra("url")?.let { binding.markdownView.loadMarkdownFile(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupView() {
        super.setupView()
        // Shows the up arrow, which handleBackRequest answers by finishing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
