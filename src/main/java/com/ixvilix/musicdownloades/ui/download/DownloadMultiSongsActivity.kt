package com.ixvilix.musicdownloades.ui.download

import android.content.Context
import android.content.Intent
import app.ui.binding.DownloadMultiSongsBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class DownloadMultiSongsActivity : BaseActivity<DownloadMultiSongsBinding>(DownloadMultiSongsBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.download_all))
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DownloadMultiSongsActivity::class.java))
        }
    }
}
