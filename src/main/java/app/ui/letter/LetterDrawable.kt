/*
 * Draws the builder's shape in its fill colour, then the text centred in the bounds. Every builder
 * value is read once at construction, so later builder changes do not reach it.
 */
package app.ui.letter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable

/**
 * A filled shape with a letter in its middle, as its builder describes it: a channel's placeholder while its logo loads.
 */
class LetterDrawable(builder: LetterDrawableBuilder) : ShapeDrawable(builder.shape) {
    private val text = if (builder.upperCase) builder.text.uppercase() else builder.text
    private val width = builder.width
    private val height = builder.height
    private val fontSize = builder.fontSize
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.textColor
        typeface = builder.font
        textAlign = Paint.Align.CENTER
    }

    init {
        paint.color = builder.color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val area = bounds
        // A negative fontSize means half the shorter side of the bounds. Example: 200×120 bounds
        // give a text size of 60.
        textPaint.textSize = (if (fontSize < 0) minOf(area.width(), area.height()) / 2 else fontSize).toFloat()
        // ascent is negative, so (descent+ascent)/2 is the offset from the baseline to the text's
        // middle. Subtracting it puts that middle on the centre line.
        val baseline = area.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, area.exactCenterX(), baseline, textPaint)
    }

    /**
     * The builder's -1 reports no intrinsic size, so the drawable takes whatever bounds it is
     * given.
     */
    override fun getIntrinsicWidth() = width

    override fun getIntrinsicHeight() = height
}
