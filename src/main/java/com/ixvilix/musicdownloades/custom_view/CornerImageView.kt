package com.ixvilix.musicdownloades.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view clipped to rounded corners (8 dp), background included. A view no larger than
 * twice the radius, such as a small dot, comes out round.
 */
class CornerImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val radius = 8 * resources.displayMetrics.density
    private val clipPath = Path()
    private val bounds = RectF()

    override fun draw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restore()
    }
}
