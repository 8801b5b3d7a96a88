package com.pelvelor.sekkonds.tube.extractor.data_obj

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One song in a playlist: the playlist's id (as a String), the song's title and its path. An id
 * of 0 lets SQLite pick the next row id on insert.
 */
@Entity(tableName = "playlist_item_data_table")
data class PlaylistItemData(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "playlistId") val playlistId: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "path") val path: String
)
