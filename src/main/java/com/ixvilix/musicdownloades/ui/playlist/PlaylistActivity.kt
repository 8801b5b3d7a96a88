package com.ixvilix.musicdownloades.ui.playlist

import app.ui.binding.PlaylistBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class PlaylistActivity : BaseActivity<PlaylistBinding>(PlaylistBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.show_all_playlists))
    }
}
