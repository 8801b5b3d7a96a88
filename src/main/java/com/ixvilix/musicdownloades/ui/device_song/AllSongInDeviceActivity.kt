package com.ixvilix.musicdownloades.ui.device_song

import app.ui.binding.AllSongInDeviceBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class AllSongInDeviceActivity : BaseActivity<AllSongInDeviceBinding>(AllSongInDeviceBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.show_all_songs_in_device))
    }
}
