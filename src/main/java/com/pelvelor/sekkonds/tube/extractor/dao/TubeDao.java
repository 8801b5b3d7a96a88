package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.tube.extractor.cache.db.entity.TubeDownloadUrl;

import org.jetbrains.annotations.Nullable;

/** Resolved stream URLs, in tube_download_url_table of TubeExtractorDataBase. */
@Dao
public interface TubeDao {
    // The URL of this stream in this format, or null.
    @Query("SELECT * FROM tube_download_url_table WHERE tubeId = :tubeId AND tag = :tag")
    @Nullable
    TubeDownloadUrl getByTubeIdAndTag(String tubeId, String tag);

    // Writes the URL, replacing the row of the same stream and format.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TubeDownloadUrl data);

    // Removes the URLs of this stream in every format.
    @Query("DELETE FROM tube_download_url_table WHERE tubeId = :tubeId")
    void deleteByTubeId(String tubeId);
}
