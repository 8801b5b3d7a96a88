package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData;

import java.util.List;

/** Playlists, in playlist_data_table of PlaylistDataBase. */
@Dao
public interface PlaylistDao {
    // Writes the playlist and returns its row id; an id of 0 gets the next free one, an existing id is replaced.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PlaylistData data);

    // Removes the playlist with this id (given as a String).
    @Query("DELETE FROM playlist_data_table WHERE id = :playlistId")
    void delete(String playlistId);

    // Every playlist, the oldest first.
    @Query("SELECT * FROM playlist_data_table ORDER BY id")
    List<PlaylistData> getAllPlaylists();
}
