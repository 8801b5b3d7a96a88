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
        val index = itemList.indexOfFirst { it.songData == item }
        if (index >= 0) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun updateItem(view: View, t: SongItem, i: Int) {
        val binding = ItemSongBinding.bind(view)
        binding.showSong(t.songData, t.songData.artist)
        binding.root.setOnClickListener { onItemClick?.invoke(t.songData) }
        binding.moreMenuButton.setOnClickListener { onMoreClick?.invoke(it, t.songData) }
    }

    override fun getLayoutId(i: Int): Int = R.layout.item_song
}
