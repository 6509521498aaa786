package com.calmeno.mj_fleet.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.ActivityGenericDetailBinding
import com.xwray.groupie.GroupieAdapter

/**
 * Base of the detail screens: a collapsing header (illustration, title, subtitle), a list that
 * each screen fills in onDataChanged, and a bottom validate button that runs the listener set with
 * setOnValidateListener.
 */
abstract class GenericDetailActivity :
    BaseActivity<ActivityGenericDetailBinding>(R.layout.activity_generic_detail) {

    /** The detail list shown in report_detail_list, unless a screen attaches its own adapter. */
    val adapter = GroupieAdapter()

    /**
     * Edit mode. Starts from the caller's "editable" extra (true when absent, as for creation
     * screens); screens may change it afterwards.
     */
    var isEditable: Boolean = true

    private var onValidateListener: (() -> Unit)? = null

    /** Rebuilds the list from the screen's data. */
    abstract fun onDataChanged()

    /** Rebuilds the list on the UI thread, whichever thread the change came from. */
    fun callOnDataChanged() {
        runOnUiThread { onDataChanged() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isEditable = intent?.getBooleanExtra("editable", true) ?: true
        super.onCreate(savedInstanceState)
    }

    override fun setupBinding() {
        super.setupBinding()
        binding.reportDetailList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.reportDetailList.adapter = adapter
        binding.validateButton.setOnClickListener { onValidateListener?.invoke() }
    }

    override fun handleBackRequest(item: MenuItem?) {
        finish()
    }

    fun setOnValidateListener(listener: () -> Unit) {
        onValidateListener = listener
    }

    fun showBottomButton(show: Boolean = true) {
        binding.validateButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideBottomButton() {
        showBottomButton(false)
    }

    fun setMainTitle(title: String) {
        binding.title.text = title
        binding.toolbar.title = title
    }

    fun setSubtitle(subtitle: String?) {
        binding.subTitle.text = subtitle
        binding.subTitle.visibility = if (subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setIllustration(@DrawableRes illustration: Int) {
        binding.illustration.setImageResource(illustration)
        binding.illustration.visibility = View.VISIBLE
    }
}
