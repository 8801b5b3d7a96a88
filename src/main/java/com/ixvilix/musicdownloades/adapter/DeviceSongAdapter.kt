/*
 * Both callbacks are optional and set from outside; a tap or more press with none set does
 * nothing. Rows are filled by the shared showSong, with the artist as subtitle where SongAdapter
 * shows the channel name.
 */
package com.ixvilix.musicdownloades.adapter

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.tube.model.SongData
import app.ui.binding.ItemSongBinding
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.item.SongItem

/**
 * Rows of songs found on the device: a tap reports the song, the more button asks for its menu.
 */
class DeviceSongAdapter : BaseRecyclerAdapter<SongItem>() {
    private var onItemClick: ((SongData) -> Unit)? = null
    private var onMoreClick: ((View, SongData) -> Unit)? = null

    fun setOnItemClickListener(listener: (item: SongData) -> Unit) {
        onItemClick = listener
    }

    fun setOnMoreClickListener(listener: (view: View, item: SongData) -> Unit) {
        onMoreClick = listener
    }

    fun removeItem(item: SongData) {
        // Matches by SongData equality, a data class, so every field must agree; a song not in the
        // list is ignored.
        val index = itemList.indexOfFirst { it.songData == item }
        if (index >= 0) {
            itemList.removeAt(index)
            // The item is removed from the list before the removal at that index is reported.
            notifyItemRemoved(index)
        }
    }

    override fun updateItem(view: View, item: SongItem, position: Int) {
        val binding = ItemSongBinding.bind(view)
        binding.showSong(item.songData, item.songData.artist)
        binding.root.setOnClickListener { onItemClick?.invoke(item.songData) }
        binding.moreMenuButton.setOnClickListener { onMoreClick?.invoke(it, item.songData) }
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_song
}
