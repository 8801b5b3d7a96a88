package com.ixvilix.musicdownloades.adapter

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.tube.model.SongData
import app.ui.binding.ItemSongBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.item.SongItem

/**
 * Song rows: a tap reports the song; the more button, or a long press on the row, asks for its menu
 * anchored to the pressed view.
 */
class SongAdapter : BaseRecyclerAdapter<SongItem>() {
    private var onItemClick: ((SongData) -> Unit)? = null
    private var onMenuClick: ((View, SongData) -> Unit)? = null

    fun setOnItemClickListener(listener: (songData: SongData) -> Unit) {
        onItemClick = listener
    }

    fun setOnMenuClickListener(listener: (anchor: View, songData: SongData) -> Unit) {
        onMenuClick = listener
    }

    fun removeItem(songData: SongData) {
        val index = itemList.indexOfFirst { it.songData == songData }
        if (index >= 0) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    override fun updateItem(view: View, item: SongItem, position: Int) {
        val binding = ItemSongBinding.bind(view)
        binding.showSong(item.songData, item.songData.channelName)
        binding.root.setOnClickListener { onItemClick?.invoke(item.songData) }
        binding.moreMenuButton.setOnClickListener { onMenuClick?.invoke(it, item.songData) }
        binding.root.setOnLongClickListener {
            onMenuClick?.invoke(it, item.songData)
            true
        }
    }

    override fun getLayoutId(position: Int): Int = R.layout.item_song
}

/**
 * Fills a song row: thumbnail (the site's thumbnail for an online song, the file itself for a
 * device song), title, subtitle and the duration as m:ss.
 */
internal fun ItemSongBinding.showSong(songData: SongData, subtitle: String) {
    songTile.text = songData.title
    subTitle.text = subtitle
    timeLabel.text = formatDuration(songData.duration)
    val url = if (songData.isOnline) ThumbnailLoader.getThumbnailUrl(songData.id) else songData.path
    ThumbnailLoader.loadThumbnail(thumbImage, url, (root.resources.displayMetrics.density * 40).toInt())
}

/**
 * The duration is stored in seconds, e.g. "215" gives "3:35"; text that is not a number is shown
 * as it is.
 */
internal fun formatDuration(duration: String): String {
    val seconds = duration.toLongOrNull() ?: return duration
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
