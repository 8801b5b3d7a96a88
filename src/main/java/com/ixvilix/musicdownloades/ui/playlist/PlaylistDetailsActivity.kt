/*
 * Shows one playlist's songs: they are read from the store on an IO thread and added to the list
 * on the main thread. The playlist id and name come from the intent under
 * OpenPlaylistDetailsContract's keys, and a missing one becomes an empty string. Play-all and
 * download both take the rows on screen when tapped, so removed songs are left out. Removing a
 * song drops the row at once and deletes it from the store in the background.
 */
package com.ixvilix.musicdownloades.ui.playlist

import android.app.Activity
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.setOnClickNoDouble
import app.menu.PlaylistItemActions
import app.menu.OfflinePlaylistActions
import app.menu.PopupMenuHelper
import app.tube.data.TubeDataStore
import app.tube.model.SongData
import app.ui.binding.PlaylistDetailsBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.SongAdapter
import com.ixvilix.musicdownloades.common.contract.OpenPlaylistDetailsContract
import com.ixvilix.musicdownloades.item.SongItem
import com.ixvilix.musicdownloades.service.PlayMusicService
import com.ixvilix.musicdownloades.ui.BaseActivity
import com.ixvilix.musicdownloades.ui.download.DownloadMultiSongsActivity

/**
 * One playlist: its name, count and songs in the order they were added. Removing a song sets
 * RESULT_OK, so the screen that opened this one reloads.
 */
class PlaylistDetailsActivity : BaseActivity<PlaylistDetailsBinding>(PlaylistDetailsBinding::inflate) {

    private val mSongAdapter = SongAdapter()
    /**
     * Read lazily because the intent cannot be read while the activity is being constructed.
     */
    private val playlistId by lazy { intent.getStringExtra(OpenPlaylistDetailsContract.idKey()) ?: "" }

    override fun onCreateContent() {
        val name = intent.getStringExtra(OpenPlaylistDetailsContract.nameKey()) ?: ""
        setToolbarTitle(name)
        binding.labelPlaylistName.text = name
        binding.songListView.layoutManager = createVerticalLayoutManager(this)
        binding.songListView.adapter = mSongAdapter
        mSongAdapter.setOnItemClickListener { data -> playSong(data) }
        mSongAdapter.setOnMenuClickListener { view, data ->
            if (data.isOnline) {
                PopupMenuHelper.companion.getInstance()?.showPlaylistItemMenu(view, data, object : PlaylistItemActions {
                    override fun removeFromPlaylist() {
                        removeItem(data)
                    }
                })
            } else {
                PopupMenuHelper.companion.getInstance()?.showOfflinePlaylistMenu(view, object : OfflinePlaylistActions {
                    override fun removeFromPlaylist() {
                        removeItem(data)
                    }
                })
            }
        }
        // Both buttons copy the rows shown at tap time; with an empty list they pass an empty
        // list.
        binding.playAllButton.setOnClickNoDouble { PlayMusicService.playList(this, songs()) }
        binding.downloadButton.setOnClickNoDouble { DownloadMultiSongsActivity.start(this, songs()) }
        loadSongs()
    }

    private fun songs(): ArrayList<SongData> = ArrayList(mSongAdapter.itemList.map { it.songData })

    /**
     * Items keep only a title and a path; the song itself is read from the store by that path.
     * Songs no longer in the store are skipped, as on Home.
     */
    private fun loadSongs() {
        runOnIO {
            val dataStore = TubeDataStore.getInstance(this)
            val songs = ArrayList<SongData>()
            for (item in dataStore.getAllItemInPlaylist(playlistId)) {
                val song = dataStore.getStream(item.path)
                // A path the store no longer knows gives null and is skipped, so the count can be
                // lower than the number of stored items.
                if (song != null) songs.add(song)
            }
            runOnMain {
                // Rows are appended, not replaced; in the shown code loadSongs runs only once,
                // from onCreateContent.
                for (song in songs) mSongAdapter.addItem(SongItem(song))
                updateCount()
            }
        }
    }

    private fun removeItem(data: SongData) {
        // Set before the store write, so the opener reloads even if the user leaves at once.
        setResult(Activity.RESULT_OK)
        runOnIO {
            // The delete runs on an IO thread and nothing here waits for it to finish.
            TubeDataStore.getInstance(this).deleteItemInPlaylist(playlistId, data)
        }
        // The row leaves the list at once, without waiting for the store.
        mSongAdapter.removeItem(data)
        updateCount()
    }

    private fun updateCount() {
        // The count is the adapter's row count, so it follows removals without a reload.
        binding.labelCount.text = getString(R.string.song_count, mSongAdapter.itemCount)
    }
}
