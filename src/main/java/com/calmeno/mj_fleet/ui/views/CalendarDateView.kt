/*
 * Frame layout that inflates a bold label showing only the day of the month of a given date. The
 * constructors read the CalendarDateView attributes into a text colour and size. onFinishInflate
 * then applies them to the label, so this styling takes effect when the view is inflated from XML.
 * setDate can be called any time after construction.
 */
package com.calmeno.mj_fleet.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.databinding.CalendarViewBinding
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class CalendarDateView: FrameLayout {

    constructor(context: Context, attributes: AttributeSet?, defaultStyleAttr: Int): super(context, attributes, defaultStyleAttr) {
        // binding must be assigned before anything touches it; the two-argument constructor
        // delegates here, so every instance gets the inflated label.
        binding = CalendarViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)
        setupAttributes(attributes)
    }
    constructor(context: Context, attributes: AttributeSet?): this(context, attributes, 0) {
        setupAttributes(attributes)
    }

    private var mTextColor: Int = 0
    private var mTextSize: Int = 0

    private fun setupAttributes(attributes: AttributeSet?) {
        // Obtain a typed array of attributes
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(attributes, R.styleable.CalendarDateView, 0, 0)
        // Extract custom attributes into member variables
        try {
            mTextColor = typedArray.getColor(R.styleable.CalendarDateView_date_textColor, Color.BLACK)
            // When the attribute is absent, the size falls back to the R.dimen.normal dimension,
            // already converted to pixels.
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.CalendarDateView_date_textSize, typedArray.resources.getDimensionPixelSize(R.dimen.normal))
        } finally {
            // TypedArray objects are shared and must be recycled.
            typedArray.recycle()
        }
    }

    private val binding: CalendarViewBinding

    fun getLabelView(): TextView = binding.dateLabel

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.dateLabel.setTextColor(mTextColor)
        binding.dateLabel.setTypeface(null, Typeface.BOLD);
        // The unit is raw pixels because getDimensionPixelSize has already converted the size.
        binding.dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
    }

    fun setDate(day: Date) {
        val calendar = GregorianCalendar()
        calendar.setTime(day)
        // E.g. a date on the 5th of the month shows "5". The calendar uses the default time zone,
        // so the day shown is the local day.
        binding.dateLabel.text = calendar.get(Calendar.DAY_OF_MONTH).toString()
    }
}
