package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/** Channels the user opened, in channel_data_table of ChannelDataBase. */
@Dao
public interface ChannelDao {
    // Writes the channel, replacing the row of the same URL: following and unfollowing both
    // go through here.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChannelData data);

    // The followed channels (state 1), the oldest written first.
    @Query("SELECT * FROM channel_data_table WHERE followingState = 1 ORDER BY rowid")
    List<ChannelData> getAllFollowingChannel();

    // The channel with this URL, or null.
    @Query("SELECT * FROM channel_data_table WHERE channelUrl = :channelUrl")
    @Nullable
    ChannelData getChannelDataByUrl(String channelUrl);
}
