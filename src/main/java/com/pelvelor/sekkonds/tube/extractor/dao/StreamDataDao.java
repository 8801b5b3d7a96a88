package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.tube.model.SongData;

import org.jetbrains.annotations.Nullable;

/** Songs seen online, in stream_data_table of StreamDetailsDataBase. */
@Dao
public interface StreamDataDao {
    // The song with this id or with this path (a playlist item keeps only the path), or null.
    @Query("SELECT * FROM stream_data_table WHERE id = :id OR path = :id")
    @Nullable
    SongData getById(String id);

    // Writes the song, replacing the row of the same id.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertData(SongData data);
}
