/*
 * A two-button yes/no toggle built on a ConstraintLayout: isChecked holds the state, and
 * changeColor enables one button and recolors both to match. Clicks on the view flip the state
 * only once setOnClickListener has been called, because the toggling lives in the wrapper it
 * installs.
 */
package com.calmeno.mj_fleet.ui.items

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calmeno.mj_fleet.databinding.MyMaterialSwitchBinding

class MyMaterialSwitch
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var isChecked = false

    // Declared before init so the binding exists when changeColor first runs.
    private var viewBinding : MyMaterialSwitchBinding =
        MyMaterialSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    var text : String? = null
        set (value) {
            field = value
            viewBinding.text.text = value
        }

    init {
        changeColor()
    }

    private fun changeColor() {
        viewBinding.yesButton.isEnabled = isChecked
        viewBinding.noButton.isEnabled = !isChecked

        Color.parseColor(if (isChecked) "#eaf4fa" else "#f0eded")

        if (isChecked) {
            viewBinding.yesButton.setBackgroundColor(Color.parseColor("#2789c4"))
            viewBinding.noButton.setBackgroundColor(Color.parseColor("#dddddd"))
        } else {
            viewBinding.yesButton.setBackgroundColor(Color.parseColor("#dddddd"))
            viewBinding.noButton.setBackgroundColor(Color.parseColor("#aaaaaa"))
        }

    }

    fun isChecked(): Boolean {
        return isChecked
    }

    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
        changeColor()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The state flips before the caller's listener runs, so isChecked() inside it already
        // returns the new value.
        super.setOnClickListener {
            setChecked(!isChecked)
            listener?.onClick(this)
        }
    }
}
