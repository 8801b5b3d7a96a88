package com.ixvilix.musicdownloades.ui.search

import app.ui.binding.SearchBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

class SearchActivity : BaseActivity<SearchBinding>(SearchBinding::inflate) {

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.search))
    }
}
