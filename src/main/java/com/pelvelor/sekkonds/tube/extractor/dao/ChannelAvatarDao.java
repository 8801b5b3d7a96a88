package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.data.model.ChannelAvatar;

import org.jetbrains.annotations.Nullable;

/** Cached channel avatars, in channel_avatar_table of StreamDetailsDataBase. */
@Dao
public interface ChannelAvatarDao {
    // The avatar of this channel, or null.
    @Query("SELECT * FROM channel_avatar_table WHERE channelUrl = :channelUrl")
    @Nullable
    ChannelAvatar getByUrl(String channelUrl);

    // Writes the avatar, replacing the row of the same channel.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChannelAvatar data);
}
