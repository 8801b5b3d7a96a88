package com.ixvilix.musicdownloades.ui.now_playing

import app.ui.binding.ActivityNowPlayingBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class NowPlayingActivity : BaseActivity<ActivityNowPlayingBinding>(ActivityNowPlayingBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.now_playing))
    }
}
