package com.ixvilix.musicdownloades.common.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.ixvilix.musicdownloades.ui.playlist.PlaylistDetailsActivity

/**
 * Opens one playlist's details; the bundle carries its id and name under idKey() and nameKey().
 * The result is true when the screen finished with RESULT_OK.
 */
class OpenPlaylistDetailsContract : ActivityResultContract<Bundle, Boolean>() {
    override fun createIntent(context: Context, input: Bundle): Intent {
        return Intent(context, PlaylistDetailsActivity::class.java).putExtras(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }

    companion object {
        private const val ID_KEY = "playlist.details.in.id.ex.key"
        private const val NAME_KEY = "playlist.details.in.name.ex.key"

        @JvmStatic
        fun idKey(): String = ID_KEY

        @JvmStatic
        fun nameKey(): String = NAME_KEY
    }
}
