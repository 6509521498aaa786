package com.calmeno.mj_fleet.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mj_fleet.positif.R
import com.calmeno.mj_fleet.model.entities.AssignmentStatus
import com.calmeno.mj_fleet.model.entities.Campaign

/**
 * Converti un float exprimé en dp, en float exprimé en pixels
 *
 * @param dp float exprimé en dp à convertir
 * @param context Context requis pour acceder au displayMetrics
 *
 * @return float affiché en pixel
 */
internal fun dp2px(dp: Float, context: Context): Float {
    // Example: 16 dp at density 2.0 gives 32 px.
    val scale = context.resources.displayMetrics.density
    return dp * scale
}

/**
 * Bar of a campaign's assignments: one segment per status, in proportion to its count out of
 * assignmentsCount, over a track in the secondary tint.
 */
class CampaignProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private val clip = Path()
    private val cornerRadius = dp2px(4f, context)

    /** Colour and count of each status shown, finished work first. */
    private var segments: List<Pair<Int, Int>> = emptyList()
    private var total = 0

    fun setCampaign(campaign: Campaign) {
        segments = listOf(
            AssignmentStatus.FINISHED to campaign.finishedAssignmentsCount,
            AssignmentStatus.TO_CHECK to campaign.toCheckAssignmentsCount,
            AssignmentStatus.IN_PROGRESS to campaign.inProgressAssignmentsCount,
            AssignmentStatus.ACCEPTED to campaign.acceptedAssignmentsCount,
            AssignmentStatus.DELAYED to campaign.delayedAssignmentsCount,
            AssignmentStatus.INCOMING to campaign.incomingAssignmentsCount,
            AssignmentStatus.SCHEDULED to campaign.scheduledAssignmentsCount,
            AssignmentStatus.CREATED to campaign.createdAssignmentsCount,
            AssignmentStatus.CANCELED to campaign.canceledAssignmentsCount
        ).map { (status, count) ->
            ContextCompat.getColor(context, AssignmentStatus.getColor(status)) to (count ?: 0)
        }
        total = campaign.assignmentsCount ?: 0
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = resolveSize(dp2px(8f, context).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bounds.set(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        clip.reset()
        clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clip)
        paint.color = ContextCompat.getColor(context, R.color.secondaryTintColor)
        canvas.drawRect(bounds, paint)
        if (total > 0) {
            var left = bounds.left
            segments.forEach { (color, count) ->
                val right = (left + bounds.width() * count / total).coerceAtMost(bounds.right)
                paint.color = color
                canvas.drawRect(left, bounds.top, right, bounds.bottom, paint)
                left = right
            }
        }
        canvas.restore()
    }
}
