package com.pelvelor.sekkonds.tube.extractor.data_obj

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A playlist row. An id of 0 lets SQLite pick the next row id on insert; items refer to the
 * playlist by this id written as a String.
 */
@Entity(tableName = "playlist_data_table")
data class PlaylistData(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "name") val name: String
)
