/*
 * Lists the stored playlists, newest first, and lets the user add, rename, delete or open one.
 * Every write goes through changePlaylists, which marks the result as OK, runs the store call on
 * an IO thread and then reloads the list on the main thread. Opening a playlist goes through
 * OpenPlaylistDetailsContract; when the details screen reports a change, this screen also marks
 * its result and reloads.
 */
package com.ixvilix.musicdownloades.ui.playlist

import android.app.Activity
import android.os.Bundle
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.gone
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.activity.extensions.visible
import app.menu.PlaylistActions
import app.menu.PopupMenuHelper
import app.model.PlaylistItem as Playlist
import app.tube.data.TubeDataStore
import app.ui.binding.PlaylistBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.adapter.PlaylistListAdapter
import com.ixvilix.musicdownloades.common.contract.OpenPlaylistDetailsContract
import com.ixvilix.musicdownloades.item.PlaylistItem
import com.ixvilix.musicdownloades.ui.BaseActivity

/**
 * Every playlist, the newest first. The right icon makes a new one; each row's menu renames or
 * deletes it; a tap opens its details. Any change sets RESULT_OK, so Home reloads its row.
 */
class PlaylistActivity : BaseActivity<PlaylistBinding>(PlaylistBinding::inflate) {

    private val mPlaylistAdapter = PlaylistListAdapter()

    /**
     * Registered as a field, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val openPlaylistDetailsContract = registerForActivityResult(
        OpenPlaylistDetailsContract()
    ) { changed ->
        if (changed) {
            setResult(Activity.RESULT_OK)
            loadPlaylists()
        }
    }

    override fun onCreateContent() {
        setToolbarTitle(getString(R.string.show_all_playlists))
        binding.playlistView.layoutManager = createVerticalLayoutManager(this)
        binding.playlistView.adapter = mPlaylistAdapter
        mPlaylistAdapter.setOnItemClickListener { item ->
            val bundle = Bundle()
            // The id and name are sent under the contract's keys, which PlaylistDetailsActivity
            // reads back from its intent.
            bundle.putString(OpenPlaylistDetailsContract.idKey(), item.playlistId)
            bundle.putString(OpenPlaylistDetailsContract.nameKey(), item.playlistName)
            openPlaylistDetailsContract.launch(bundle)
        }
        mPlaylistAdapter.setOnMenuClickListener { view, item ->
            PopupMenuHelper.companion.getInstance()?.showPlaylistMenu(view, object : PlaylistActions {
                override fun delete() {
                    changePlaylists { it.deletePlaylist(item.playlistId) }
                }

                override fun rename() {
                    // Renaming writes the playlist again under its own numeric id with the new
                    // name, through insertPlaylistWithId.
                    showInputDialog(getString(R.string.rename), item.playlistName) { name ->
                        changePlaylists { it.insertPlaylistWithId(item.playlistId.toInt(), name) }
                    }
                }
            })
        }
        setRightIcon(R.drawable.ic_add) {
            showInputDialog(getString(R.string.new_playlist), "") { name ->
                changePlaylists { it.createPlaylist(name) }
            }
        }
        loadPlaylists()
    }

    /**
     * Writes the change, then shows the stored playlists again.
     */
    private fun changePlaylists(change: suspend (TubeDataStore) -> Unit) {
        // Set before the write finishes, so the caller is told to reload even if the user leaves
        // at once.
        setResult(Activity.RESULT_OK)
        runOnIO {
            change(TubeDataStore.getInstance(this))
            // The reload runs only after the change, so the list shows the new state.
            runOnMain { loadPlaylists() }
        }
    }

    private fun loadPlaylists() {
        runOnIO {
            val dataStore = TubeDataStore.getInstance(this)
            val result = ArrayList<Playlist>()
            for (item in dataStore.getAllPlaylists()) {
                // Each playlist's items are loaded here too, so every row gets its songs along
                // with its name.
                val songs = dataStore.getAllItemInPlaylist(item.id.toString())
                result.add(Playlist(item.id.toString(), item.name, songs, false))
            }
            runOnMain {
                // Clearing first stops a reload from appending a second copy of every row.
                mPlaylistAdapter.clearItems()
                // The store gives the oldest first.
                for (i in result.size - 1 downTo 0) {
                    mPlaylistAdapter.addItem(PlaylistItem(result[i]))
                }
                // The empty picture shows only when the store has no playlist at all.
                if (result.isEmpty()) binding.emptyImage.visible() else binding.emptyImage.gone()
            }
        }
    }
}
