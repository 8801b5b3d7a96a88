package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.data.model.RecommendRecord;

import org.jetbrains.annotations.Nullable;

/** Cached recommendations, in recommend_data_table of StreamDetailsDataBase. */
@Dao
public interface RecommendDao {
    // The cached recommendations of this song, or null.
    @Query("SELECT * FROM recommend_data_table WHERE tubeId = :tubeId")
    @Nullable
    RecommendRecord getByVideoId(String tubeId);

    // Writes the record, replacing the row of the same song.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecommendRecord data);
}
