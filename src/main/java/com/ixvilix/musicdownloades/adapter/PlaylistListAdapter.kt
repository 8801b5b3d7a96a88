package com.ixvilix.musicdownloades.adapter

import android.view.View
import app.activity.extensions.gone
import app.adapter.BaseRecyclerAdapter
import app.model.PlaylistItem as Playlist
import app.ui.binding.ItemSongBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.item.PlaylistItem

/**
 * Rows of the all-playlists screen: name and song count; a tap reports the playlist to open its
 * details, the more button asks for its menu.
 */
class PlaylistListAdapter : BaseRecyclerAdapter<PlaylistItem>() {
    private var onItemClick: ((Playlist) -> Unit)? = null
    private var onMenuClick: ((View, Playlist) -> Unit)? = null

    fun setOnItemClickListener(listener: (item: Playlist) -> Unit) {
        onItemClick = listener
    }

    fun setOnMenuClickListener(listener: (anchor: View, item: Playlist) -> Unit) {
        onMenuClick = listener
    }

    override fun updateItem(view: View, item: PlaylistItem, position: Int) {
        val binding = ItemSongBinding.bind(view)
        val playlist = item.playlist
        binding.songTile.text = playlist.playlistName
        binding.subTitle.text = view.context.getString(R.string.song_count, playlist.items.size)
        binding.labelTimeContainer.gone()
        // The first song stands for the cover, loaded from its stored path as on Home.
        val first = playlist.items.firstOrNull()
        if (first != null) {
            ThumbnailLoader.loadThumbnail(binding.thumbImage, first.path, (view.resources.displayMetrics.density * 40).toInt())
        } else {
            binding.thumbImage.setImageResource(R.drawable.ic_music_default)
        }
        binding.root.setOnClickListener { onItemClick?.invoke(playlist) }
        binding.moreMenuButton.setOnClickListener { onMenuClick?.invoke(it, playlist) }
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_song
}
