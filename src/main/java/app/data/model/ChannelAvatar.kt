package app.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** The avatar image URL found on a channel's page, cached by the channel's URL. */
@Entity(tableName = "channel_avatar_table")
data class ChannelAvatar(
    @PrimaryKey @ColumnInfo(name = "channelUrl") val channelUrl: String,
    @ColumnInfo(name = "avatarUrl") val avatarUrl: String
)
