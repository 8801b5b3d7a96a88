package com.ixvilix.musicdownloades.adapter

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.model.PlaylistItem as Playlist
import app.ui.binding.ItemPlaylistInMainBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.item.PlaylistItem

/**
 * Playlist cards: the play button reports the playlist to play all its songs, a tap on the card
 * (its name) reports the id and name to open the details.
 */
class PlaylistAdapter : BaseRecyclerAdapter<PlaylistItem>() {
    private var onItemClick: ((Playlist) -> Unit)? = null
    private var onPlaylistClick: ((String, String) -> Unit)? = null

    fun setOnItemClickListener(listener: (item: Playlist) -> Unit) {
        onItemClick = listener
    }

    fun setOnPlaylistClickListener(listener: (id: String, name: String) -> Unit) {
        onPlaylistClick = listener
    }

    override fun updateItem(view: View, item: PlaylistItem, position: Int) {
        val binding = ItemPlaylistInMainBinding.bind(view)
        val playlist = item.playlist
        binding.playlistSongTitle.text = playlist.playlistName
        binding.subTitle.text = playlist.items.size.toString()
        // The first four songs make up the cover, each loaded from its stored path (an item keeps
        // no song id); missing ones show the default image.
        val size = (view.resources.displayMetrics.density * 40).toInt()
        val images = listOf(binding.imagePartOne, binding.imagePartTwo, binding.imagePartThree, binding.imagePartFour)
        images.forEachIndexed { index, image ->
            val song = playlist.items.getOrNull(index)
            if (song != null) {
                ThumbnailLoader.loadThumbnail(image, song.path, size)
            } else {
                image.setImageResource(R.drawable.ic_music_default)
            }
        }
        binding.buttonPlayAll.setOnClickListener { onItemClick?.invoke(playlist) }
        binding.root.setOnClickListener { onPlaylistClick?.invoke(playlist.playlistId, playlist.playlistName) }
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_playlist_in_main
}
