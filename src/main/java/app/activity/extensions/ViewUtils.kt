package app.activity.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as c_2
import kotlinx.coroutines.delay

/**
 * Moves the view's translationY from fromY to toY over 250 ms with fast-out-slow-in easing.
 * Android also calls onAnimationEnd after a cancel, so onEnd runs whether the slide finishes or is
 * cancelled.
 */
fun View.translateYAnimation(fromY: Float, toY: Float, onEnd: (() -> Unit)? = null) {
    val alpha = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY),
    )

    alpha.interpolator = c_2()
    alpha.duration = 250
    alpha.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(p0: Animator) = Unit
        override fun onAnimationCancel(p0: Animator) = Unit
        override fun onAnimationRepeat(p0: Animator) = Unit

        override fun onAnimationEnd(p0: Animator) {
            onEnd?.invoke()
        }

    })

    alpha.start()
}

/**
 * Always resets alpha to 0 before fading in, so a view that is already visible blinks out first.
 */
fun View.fadeInAnimation() {
    val alpha = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
    )

    alpha.interpolator = c_2()
    alpha.duration = 250
    alpha.start()
}

fun View.scaleAnimation() {
    val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.9f, 1.0f)
    val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.9f, 1.0f)
    val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1.0f)

    // All three holders go on one animator, so scale and alpha share the same timing. The view
    // grows from 90% size and half opacity to full.
    val animator = ObjectAnimator.ofPropertyValuesHolder(this, alpha, scaleX, scaleY)
    animator.interpolator = c_2()
    animator.duration = 300
    animator.start()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.animValue(
    start: Float,
    end: Float,
    duration: Long,
    onValueChange: (Float) -> Unit
) {
    // Each frame maps the fraction back onto the range itself. For example, start 1, end 0 and
    // fraction 0.25 give 1 + (-1 × 0.25) = 0.75.
    val diff = end - start
    ValueAnimator.ofFloat(start, end).apply {
        addUpdateListener {
            val animatedFraction = (it.animatedFraction)
            onValueChange(start + diff * animatedFraction)
        }
        this.duration = duration
        start()
    }
}

fun View.animValue(
    start: Float,
    end: Float,
    duration: Long,
    onValueChange: (Float) -> Unit,
    onEnd: () -> Unit
) {
    val diff = end - start
    ValueAnimator.ofFloat(start, end).apply {
        addUpdateListener {
            val animatedFraction = (it.animatedFraction)
            onValueChange(start + diff * animatedFraction)
        }
        this.duration = duration
        // The end listener is attached right after start(). onEnd then runs once the animator
        // ends.
        start()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = Unit
            override fun onAnimationCancel(p0: Animator) = Unit
            override fun onAnimationRepeat(p0: Animator) = Unit

            override fun onAnimationEnd(p0: Animator) {
                onEnd.invoke()
            }

        })
    }
}

fun View.hideWithAnim() {
    // isEnabled doubles as the flag that says whether hiding or showing is current. Each callback
    // checks it before writing, so only the latest request changes the view.
    isEnabled = false
    // Starts from the current alpha, so a half-faded view continues smoothly; GONE is applied only
    // when the fade ends. A showWithAnim meanwhile (isEnabled again) takes over the view.
    animValue(alpha, 0f, 200, { if (!isEnabled) alpha = it }, { if (!isEnabled) visibility = View.GONE })
}

fun View.showWithAnim() {
    isEnabled = true
    // VISIBLE is set before the fade starts, so the fade-in can be seen. Unlike hideWithAnim, no
    // end step is needed.
    visibility = View.VISIBLE
    animValue(alpha, 1f, 200, { if (isEnabled) alpha = it })
}


fun AppCompatImageView.setTintColor(colorId: Int) {
    // The resource id is resolved with a null theme, so theme attributes in the color do not
    // apply.
    this.setColorFilter(ResourcesCompat.getColor(context.resources, colorId, null))
}

fun AppCompatTextView.setResTextColor(colorId: Int) {
    this.setTextColor(ResourcesCompat.getColor(context.resources, colorId, null))
}

fun View.setBackgroundTintColor(colorId: Int) {
    // A color state list is used here rather than a single color, so the tint can vary by view
    // state.
    backgroundTintList = ResourcesCompat.getColorStateList(context.resources, colorId, null)
}

//region Double click prevent
fun View.setOnClickNoDouble(onClick: (View) -> Unit) {
    // onClick runs before the view is disabled. A disabled view ignores taps, so clicks are
    // dropped until runOnMain sets isEnabled back after the 500 ms delay.
    setOnClickListener {
        onClick.invoke(this)
        isEnabled = false
        context.runOnIO {
            delay(500)
            context.runOnMain {
                isEnabled = true
            }
        }
    }
}
//endregion


fun View.getColor(resId: Int): Int = ResourcesCompat.getColor(context.resources, resId, null)
