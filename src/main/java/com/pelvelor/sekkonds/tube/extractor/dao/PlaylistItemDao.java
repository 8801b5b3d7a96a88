package com.pelvelor.sekkonds.tube.extractor.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/** Songs in playlists, in playlist_item_data_table of PlaylistDataBase. */
@Dao
public interface PlaylistItemDao {
    // Writes the item; an id of 0 gets the next free one.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PlaylistItemData data);

    // Removes every item of the playlist.
    @Query("DELETE FROM playlist_item_data_table WHERE playlistId = :playlistId")
    void deleteByPlaylistId(String playlistId);

    // Removes the items of the playlist with this path.
    @Query("DELETE FROM playlist_item_data_table WHERE playlistId = :playlistId AND path = :path")
    void deleteItem(String playlistId, String path);

    // The items of the playlist, the first added first.
    @Query("SELECT * FROM playlist_item_data_table WHERE playlistId = :playlistId ORDER BY id")
    List<PlaylistItemData> getAllItemInPlaylist(String playlistId);

    // The item of the playlist with this path, or null.
    @Query("SELECT * FROM playlist_item_data_table WHERE playlistId = :playlistId AND path = :path LIMIT 1")
    @Nullable
    PlaylistItemData getItem(String playlistId, String path);
}
