/*
 * Draws an evenly spaced grid of filled dots. onMeasure counts how many cells of about 30 dp fit
 * inside the padding, then stretches the spacing so they fill it exactly. onDraw puts one dot at
 * the centre of each cell.
 */
package solmenia.app.tvremote.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import solmenia.app.tvremote.R
import kotlin.math.roundToInt

class TouchPadView : View {

    /**
     * cellWidth and cellHeight hold the dot counts across and down, while columns and rows hold
     * the pixel spacing between dot centres.
     */
    private var cellWidth: Int = 11
    private var cellHeight: Int = 11

    /**
     * The radius is 2 dp in pixels, for example 6 px at 480 dpi.
     */
    private val dotRadius = resources.displayMetrics.densityDpi / 160f * 2f

    private var columns: Float = 30f * (resources.displayMetrics.densityDpi / 160f)
    private var rows: Float = 30f * (resources.displayMetrics.densityDpi / 160f)

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.touch_pad_view_color)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val stX = paddingLeft.toFloat()
        val stY = paddingTop.toFloat()

        for (i in 0 until cellHeight) {
            for (j in 0 until cellWidth) {
                val x = stX + columns * j + columns / 2
                val y = stY + rows * i + rows / 2
                canvas.drawCircle(x, y, dotRadius, dotPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val availableWidth =
                MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        // Example at 480 dpi: a width of 1000 px gives 1000 / 90 = 11.1, which rounds to 11 dots,
        // and columns then becomes 1000 / 11 ≈ 90.9 px.
        cellWidth = (availableWidth / columns).roundToInt()
        cellHeight = (availableHeight / rows).roundToInt()

        // A count of zero, for an area under half a step, keeps the old spacing, and onDraw then
        // draws no dots at all.
        if (cellWidth != 0) columns = (availableWidth).toFloat() / cellWidth
        if (cellHeight != 0) rows = (availableHeight).toFloat() / cellHeight

        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        )
    }
}
