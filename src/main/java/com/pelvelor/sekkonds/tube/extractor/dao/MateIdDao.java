package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.tube.extractor.cache.db.entity.MateId;

import org.jetbrains.annotations.Nullable;

/** Download helper ids, in mate_id_table of TubeExtractorDataBase. */
@Dao
public interface MateIdDao {
    // The helper id of this stream, or null.
    @Query("SELECT * FROM mate_id_table WHERE tubeId = :tubeId")
    @Nullable
    MateId getByTubeId(String tubeId);

    // Writes the id, replacing the row of the same stream.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MateId data);
}
