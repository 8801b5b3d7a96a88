package app.util

import android.widget.Toast
import com.ixvilix.musicdownloades.MainApplication

object ToastUtils {
    /**
     * Shown with the application context, so it outlives the screen or service that asked.
     */
    fun show(text: String) {
        Toast.makeText(MainApplication.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
