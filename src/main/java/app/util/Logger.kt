package app.util

import android.util.Log

/**
 * The app's debug log, under one tag.
 */
object Logger {
    private const val TAG = "MusicDownloader"

    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
