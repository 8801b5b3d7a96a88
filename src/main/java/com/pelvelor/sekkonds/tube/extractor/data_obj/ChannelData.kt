package com.pelvelor.sekkonds.tube.extractor.data_obj

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A channel the user has opened, keyed by its URL. followState 1 means followed, 0 not followed;
 * following and unfollowing both write the whole row again.
 */
@Entity(tableName = "channel_data_table")
data class ChannelData(
    @PrimaryKey @ColumnInfo(name = "channelUrl") val id: String,
    @ColumnInfo(name = "channelName") val name: String,
    @ColumnInfo(name = "followingState") val followState: Int
)
