package com.ixvilix.musicdownloades.ui.playlist

import app.ui.binding.PlaylistDetailsBinding
import com.ixvilix.musicdownloades.common.contract.OpenPlaylistDetailsContract
import com.ixvilix.musicdownloades.ui.BaseActivity

class PlaylistDetailsActivity : BaseActivity<PlaylistDetailsBinding>(PlaylistDetailsBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(intent.getStringExtra(OpenPlaylistDetailsContract.nameKey()) ?: "")
    }
}
