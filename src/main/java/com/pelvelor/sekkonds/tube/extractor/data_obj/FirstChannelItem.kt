package com.pelvelor.sekkonds.tube.extractor.data_obj

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id of the first stream seen on a channel's page, one row per channel URL. Home marks a
 * followed channel as new when its first stream now differs from this id.
 */
@Entity(tableName = "first_channel_item_data_table")
data class FirstChannelItem(
    @PrimaryKey @ColumnInfo(name = "channelUrl") val channelUrl: String,
    @ColumnInfo(name = "firstId") val id: String
)
