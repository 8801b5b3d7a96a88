package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem;

import org.jetbrains.annotations.Nullable;

/** The first stream id seen per channel, in first_channel_item_data_table of ChannelDataBase. */
@Dao
public interface FirstChannelItemDao {
    // Writes the item, replacing the row of the same channel URL.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FirstChannelItem data);

    // The stored item of this channel, or null.
    @Query("SELECT * FROM first_channel_item_data_table WHERE channelUrl = :channelUrl")
    @Nullable
    FirstChannelItem getFirstChannelItem(String channelUrl);
}
