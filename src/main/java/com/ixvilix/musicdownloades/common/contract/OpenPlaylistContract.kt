package com.ixvilix.musicdownloades.common.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ixvilix.musicdownloades.ui.playlist.PlaylistActivity

/**
 * Opens the list of all playlists. The input is not read (callers launch with 0); the result is
 * true when the screen finished with RESULT_OK.
 */
class OpenPlaylistContract : ActivityResultContract<Int, Boolean>() {
    override fun createIntent(context: Context, input: Int): Intent {
        return Intent(context, PlaylistActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
