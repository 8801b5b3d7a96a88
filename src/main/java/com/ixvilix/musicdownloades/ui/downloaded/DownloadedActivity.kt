package com.ixvilix.musicdownloades.ui.downloaded

import app.ui.binding.DownloadedBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class DownloadedActivity : BaseActivity<DownloadedBinding>(DownloadedBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.downloads))
    }
}
