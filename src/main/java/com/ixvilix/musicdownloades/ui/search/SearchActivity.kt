/*
 * A search screen whose one RecyclerView swaps between two adapters: text rows (past queries or
 * suggestions) and song results. mShownQuery tells which one is on show: it is null for text rows
 * and holds the query once search has run. Typing leads to showTextEntries and submitting leads to
 * search. Both fetch from TubeDataStore on an IO thread, and back on the main thread they drop the
 * answer if mShownQuery or the field no longer match the request. Tapping a result plays it, or,
 * while something is already playing, offers a small play-or-queue overlay.
 */
package com.ixvilix.musicdownloades.ui.search

import android.content.Context
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import app.activity.extensions.EditTextExt
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.gone
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.ads.AdManager
import app.menu.NormalOnlineActions
import app.menu.PopupMenuHelper
import app.music.core.main.prefs.NowPlayingPreferences
import app.tube.data.TubeDataStore
import app.tube.model.SongData
import app.ui.binding.DialogPlayOrAddToQueueBinding
import app.ui.binding.SearchBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.SearchTextAdapter
import com.ixvilix.musicdownloades.adapter.SongAdapter
import com.ixvilix.musicdownloades.item.SongItem
import com.ixvilix.musicdownloades.service.PlayMusicService
import com.ixvilix.musicdownloades.ui.BaseActivity
import org.greenrobot.eventbus.EventBus

/**
 * The search field with the past queries (field empty) or the site's suggestions (while typing)
 * below it; a submitted query shows the site's songs in their place.
 */
class SearchActivity : BaseActivity<SearchBinding>(SearchBinding::inflate) {

    private val mTextAdapter = SearchTextAdapter()
    private val mSongAdapter = SongAdapter()

    // The query whose results the list shows (or failed to get), null while it shows text rows.
    private var mShownQuery: String? = null

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateContent() {
        AdManager.getInstance().loadBannerAd(binding.bannerAdContainer)
        EventBus.getDefault().register(this)
        setToolbarTitle(getString(R.string.search))
        binding.buttonBack.setOnClickListener { finish() }
        setRightIcon(R.drawable.ic_delete) { clearHistory() }
        initListView()
        initSearchText()
        // The field is empty at start, so the past queries show first.
        showTextEntries("")
    }

    // The screen has its own back button and banner.
    override fun isBackPressedEnabled(): Boolean {
        return false
    }

    override fun isAdEnabled(): Boolean {
        return false
    }

    private fun initSearchText() {
        EditTextExt.addTextChangeListener(binding.searchEditText) { text ->
            // Setting a submitted query into the field keeps its results.
            if (text != mShownQuery) showTextEntries(text)
        }
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the keyboard's search action submits; for any other action, returning false
                // leaves it to the default handling.
                search(binding.searchEditText.text.toString())
                true
            } else false
        }
        binding.icCancelSearchText.setOnClickListener { binding.searchEditText.setText("") }
        // Retries the query that failed; the button is visible only after a failed search.
        binding.buttonTryAgain.setOnClickListener { mShownQuery?.let { search(it) } }
        EditTextExt.requestFocusAndSelectToEnd(binding.searchEditText)
    }

    private fun initListView() {
        binding.searchListView.layoutManager = createVerticalLayoutManager(this)
        // A tap on a text row searches it at once, while the enter arrow only copies it into the
        // field for editing.
        mTextAdapter.setOnItemClickListener { text -> search(text) }
        mTextAdapter.setOnEnterClickListener { text ->
            binding.searchEditText.setText(text)
            EditTextExt.requestFocusAndSelectToEnd(binding.searchEditText)
        }
        mTextAdapter.setOnDeleteClickListener { text ->
            showConfirmDialog(getString(R.string.delete), text, {
                // After the delete, the list is rebuilt for whatever the field holds at that
                // moment.
                runOnIO(this) {
                    TubeDataStore.getInstance(this).deleteSearchHistory(text)
                    runOnMain(this) { showTextEntries(binding.searchEditText.text.toString()) }
                }
            }, {}, true)
        }
        mSongAdapter.setOnItemClickListener { songData -> playOrAddToQueue(songData) }
        mSongAdapter.setOnMenuClickListener { anchor, songData ->
            PopupMenuHelper.companion.getInstance()?.showNormalOnlineMenu(anchor, songData, object : NormalOnlineActions {
                override fun saveToPlaylist() {
                    showSaveToPlaylist(songData)
                }
            })
        }
    }

    /**
     * The past queries for an empty field, the site's suggestions otherwise. An answer that comes
     * back after the field changed or a query was submitted is dropped.
     */
    private fun showTextEntries(text: String) {
        // Clearing mShownQuery first marks the list as text rows, so a search answer still on its
        // way is dropped.
        mShownQuery = null
        hideNotices()
        runOnIO(this) {
            val dataStore = TubeDataStore.getInstance(this)
            // Any failure gives an empty list, so the text rows simply disappear and no error is
            // shown.
            val entries = try {
                // the newest past query first
                if (text.isEmpty()) dataStore.getSearchTextHistory().reversed() else dataStore.getSearchSuggestions(text)
            } catch (e: Exception) {
                emptyList()
            }
            runOnMain(this) {
                // For example, typing "ab" and then "abc" starts two requests; the "ab" answer
                // finds "abc" in the field and is ignored.
                if (mShownQuery == null && binding.searchEditText.text.toString() == text) {
                    // The second argument is true only for the list of past queries.
                    mTextAdapter.setEntries(entries, text.isEmpty())
                    binding.searchListView.adapter = mTextAdapter
                }
            }
        }
    }

    /**
     * Shows the site's songs for the query; the store remembers the query. A blank query does
     * nothing; a failed request shows the try-again button.
     */
    private fun search(query: String) {
        if (query.isBlank()) return
        // Set before the setText below, so the text listener sees the query as shown and keeps the
        // results.
        mShownQuery = query
        if (binding.searchEditText.text.toString() != query) binding.searchEditText.setText(query)
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(binding.searchEditText.windowToken, 0)
        hideNotices()
        // Old results are cleared before the request, so a retry does not add them twice.
        mSongAdapter.clearItems()
        binding.searchListView.adapter = mSongAdapter
        showLoadingDialog()
        runOnIO(this) {
            val result = try {
                TubeDataStore.getInstance(this).searchStreams(query)
            } catch (e: Exception) {
                // A failure gives null, which is kept apart from an empty result.
                null
            }
            runOnMain(this) {
                // The loading dialog closes even when the answer is dropped.
                dismissLoadingDialog()
                // Dropped when another search or a text edit has happened in the meantime.
                if (mShownQuery != query) return@runOnMain
                if (result == null) {
                    binding.notifylabel.text = getString(R.string.search_failed)
                    binding.notifylabel.visible()
                    binding.buttonTryAgain.visible()
                } else if (result.isEmpty()) {
                    binding.emptyImageContainer.visible()
                } else {
                    for (songData in result) mSongAdapter.addItem(SongItem(songData))
                }
            }
        }
    }

    private fun hideNotices() {
        binding.notifylabel.gone()
        binding.buttonTryAgain.gone()
        binding.emptyImageContainer.gone()
    }

    private fun clearHistory() {
        showConfirmDialog(getString(R.string.clear_search_history), getString(R.string.are_you_sure_you_want_clear_search_history), {
            runOnIO(this) {
                TubeDataStore.getInstance(this).clearSearchHistory()
                // The list is rebuilt only while it shows text rows; search results stay as they
                // are.
                runOnMain(this) { if (mShownQuery == null) showTextEntries(binding.searchEditText.text.toString()) }
            }
        }, {}, false)
    }

    /**
     * Plays the song, or, while another one plays, asks whether to play it now or add it to the
     * queue.
     */
    private fun playOrAddToQueue(songData: SongData) {
        // The playing flag is read from NowPlayingPreferences; the service is not asked.
        if (!NowPlayingPreferences.getInstance().isPlaying()) {
            playSong(songData)
            return
        }
        val root = binding.root
        // The overlay is added to the screen's root view instead of a dialog window, and each
        // button removes it again.
        val dialog = DialogPlayOrAddToQueueBinding.inflate(layoutInflater, root, true)
        // The thumbnail size is 140 dp in pixels; at density 3 that is 420 px.
        ThumbnailLoader.loadThumbnail(
            dialog.thumbImage,
            ThumbnailLoader.getThumbnailUrl(songData.id),
            (resources.displayMetrics.density * 140).toInt()
        )
        dialog.buttonPlay.setOnClickListener {
            root.removeView(dialog.root)
            playSong(songData)
        }
        dialog.buttonAddToQueue.setOnClickListener {
            root.removeView(dialog.root)
            PlayMusicService.addToQueue(this, songData)
        }
        // Taps on the content are taken by it, so only the dark area around it dismisses the
        // overlay.
        dialog.contentContainer.isClickable = true
        dialog.blackView.setOnClickListener { root.removeView(dialog.root) }
    }
}
