package com.ixvilix.musicdownloades.ui.download

import android.content.Context
import android.content.Intent
import app.tube.model.SongData
import app.ui.binding.DownloadMultiSongsBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class DownloadMultiSongsActivity : BaseActivity<DownloadMultiSongsBinding>(DownloadMultiSongsBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.download_all))
    }

    companion object {
        const val IN_SONGS_EX_KEY = "download.multi.in.songs.ex.key"

        /**
         * songs travel in the intent as a Serializable list; null means the history's songs.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, songs: ArrayList<SongData>? = null) {
            val intent = Intent(context, DownloadMultiSongsActivity::class.java)
            intent.putExtra(IN_SONGS_EX_KEY, songs as java.io.Serializable?)
            context.startActivity(intent)
        }
    }
}
