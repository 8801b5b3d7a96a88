package app.model

import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData

/**
 * A playlist with its items, and whether the song being saved is already in it.
 */
data class PlaylistItem(
    val playlistId: String,
    val playlistName: String,
    val items: List<PlaylistItemData>,
    val isItemInPlaylist: Boolean
)
