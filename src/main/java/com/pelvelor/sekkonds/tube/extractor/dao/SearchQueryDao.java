package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.data.model.SearchQueryRecord;

import java.util.List;

/** Past search queries, in search_query_table of StreamDetailsDataBase. */
@Dao
public interface SearchQueryDao {
    // Writes the query, replacing an older row of the same text, so it becomes the newest.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchQueryRecord data);

    // Every query, the oldest written first.
    @Query("SELECT * FROM search_query_table ORDER BY rowid")
    List<SearchQueryRecord> getAllQueries();

    // Removes this query.
    @Query("DELETE FROM search_query_table WHERE `query` = :query")
    void deleteSearchHistory(String query);

    // Removes every query.
    @Query("DELETE FROM search_query_table")
    void deleteAll();
}
