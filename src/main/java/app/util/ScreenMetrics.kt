package app.util

import com.ixvilix.musicdownloades.MainApplication

/**
 * Read from the display metrics on each call, so a rotation is followed.
 */
object ScreenMetrics {
    /** In pixels. */
    val screenWidth: Float
        get() = MainApplication.getContext().resources.displayMetrics.widthPixels.toFloat()

    val density: Float
        get() = MainApplication.getContext().resources.displayMetrics.density
}
