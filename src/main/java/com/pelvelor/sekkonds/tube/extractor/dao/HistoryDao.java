package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.data.model.HistoryEntry;

import java.util.List;

/** Played songs, in history_data_table of StreamDetailsDataBase. */
@Dao
public interface HistoryDao {
    // Writes the entry, replacing an older one of the same id, so it becomes the newest.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(HistoryEntry data);

    // Every entry, the oldest written first.
    @Query("SELECT * FROM history_data_table ORDER BY rowid")
    List<HistoryEntry> getAllHistory();

    // Removes the entry of this id.
    @Query("DELETE FROM history_data_table WHERE tubeId = :tubeId")
    void removeHistoryDataById(String tubeId);

    // Removes every entry.
    @Query("DELETE FROM history_data_table")
    void deleteAll();
}
