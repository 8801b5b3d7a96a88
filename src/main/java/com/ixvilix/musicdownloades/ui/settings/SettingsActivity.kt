package com.ixvilix.musicdownloades.ui.settings

import app.ui.binding.SettingsBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class SettingsActivity : BaseActivity<SettingsBinding>(SettingsBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.settings))
    }
}
