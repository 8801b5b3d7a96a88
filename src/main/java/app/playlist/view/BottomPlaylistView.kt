package app.playlist.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.activity.extensions.createVerticalLayoutManager
import app.activity.extensions.runOnIO
import app.activity.extensions.runOnMain
import app.playlist.PlaylistSummary
import app.tube.data.TubeDataStore
import app.tube.model.SongData
import app.ui.binding.ItemMiniPlaylistBinding
import app.ui.binding.MiniBottomPlaylistBinding
import app.util.ThumbnailLoader
import com.ixvilix.musicdownloades.R
import com.ixvilix.musicdownloades.ui.BaseActivity

/**
 * The "save to playlist" sheet for one song: every playlist with a tick where the song is in it.
 * A tick adds the song to that playlist or takes it out; the new-playlist buttons create one with
 * the song in it. Done or a tap on the dim backdrop closes the sheet.
 */
class BottomPlaylistView(context: Context, private val song: SongData) : FrameLayout(context) {
    val binding: MiniBottomPlaylistBinding =
        MiniBottomPlaylistBinding.inflate(LayoutInflater.from(context), this, true)
    val adapter = MiniPlaylistAdapter()

    init {
        binding.songTitle.text = song.title
        val thumbnailUrl = if (song.isOnline) ThumbnailLoader.getThumbnailUrl(song.id) else song.path
        val thumbnailSize = (56 * resources.displayMetrics.density).toInt()
        ThumbnailLoader.loadThumbnail(binding.thumbImage, thumbnailUrl, thumbnailSize)

        binding.playlistListView.layoutManager = createVerticalLayoutManager(context)
        binding.playlistListView.adapter = adapter
        adapter.onItemClick = { item -> toggleItem(item) }

        binding.buttonAddNewPlaylist.setOnClickListener { createPlaylist() }
        binding.buttonAddNewCircle.setOnClickListener { createPlaylist() }
        binding.buttonDone.setOnClickListener { close() }
        binding.blackView.setOnClickListener { close() }
        // The sheet takes its own touches, so only one outside it reaches the backdrop.
        binding.contentContainer.isClickable = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadPlaylists()
    }

    private fun loadPlaylists() {
        adapter.clear()
        context.runOnIO {
            AllPlaylistLoader(song, this).load()
        }
    }

    /**
     * The store changes first; the row follows once it is done.
     */
    private fun toggleItem(item: PlaylistSummary) {
        val added = !item.isItemInPlaylist
        context.runOnIO {
            val dataStore = TubeDataStore.getInstance(context)
            if (added) {
                dataStore.insertItemToPlaylist(item.playlistId, song)
            } else {
                dataStore.deleteItemInPlaylist(item.playlistId, song)
            }
            context.runOnMain {
                item.isItemInPlaylist = added
                item.itemCount += if (added) 1 else -1
                adapter.update(item)
            }
        }
    }

    private fun createPlaylist() {
        val activity = context as? BaseActivity<*> ?: return
        activity.showInputDialog(context.getString(R.string.new_playlist), "") { name ->
            context.runOnIO {
                TubeDataStore.getInstance(context).createAndAddItemToPlaylist(name, song)
                context.runOnMain {
                    loadPlaylists()
                }
            }
        }
    }

    private fun close() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * The sheet's rows: playlist name, its item count and a tick while the song is in it.
     */
    class MiniPlaylistAdapter : RecyclerView.Adapter<MiniPlaylistAdapter.ViewHolder>() {
        private val items = ArrayList<PlaylistSummary>()
        var onItemClick: ((PlaylistSummary) -> Unit)? = null

        class ViewHolder(val binding: ItemMiniPlaylistBinding) :
            RecyclerView.ViewHolder(binding.root)

        fun add(item: PlaylistSummary) {
            items.add(item)
            notifyItemInserted(items.size - 1)
        }

        fun clear() {
            items.clear()
            notifyDataSetChanged()
        }

        fun update(item: PlaylistSummary) {
            val position = items.indexOf(item)
            if (position >= 0) notifyItemChanged(position)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemMiniPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.playlistTitle.text = item.playlistName
            holder.binding.playlistSubtitle.text = item.itemCount.toString()
            holder.binding.checkBox.isSelected = item.isItemInPlaylist
            holder.binding.root.setOnClickListener { onItemClick?.invoke(item) }
        }
    }
}
