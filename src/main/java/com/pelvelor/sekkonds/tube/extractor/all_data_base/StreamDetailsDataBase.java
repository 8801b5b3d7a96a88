/*
 * Declares the Room database over five tables and keeps one shared instance of it. Room's builder
 * creates StreamDetailsDataBase_Impl, which creates and checks the tables and supplies the objects
 * that the five DAO accessors return.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.model.ChannelAvatar;
import app.data.model.HistoryEntry;
import app.data.model.RecommendRecord;
import app.data.model.SearchQueryRecord;
import app.tube.model.SongData;

import com.pelvelor.sekkonds.tube.extractor.dao.ChannelAvatarDao;
import com.pelvelor.sekkonds.tube.extractor.dao.HistoryDao;
import com.pelvelor.sekkonds.tube.extractor.dao.RecommendDao;
import com.pelvelor.sekkonds.tube.extractor.dao.SearchQueryDao;
import com.pelvelor.sekkonds.tube.extractor.dao.StreamDataDao;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Play history, past search queries, songs seen online (SongData in stream_data_table), cached
 * recommendations and channel avatars. Its callers reach it as StreamDetailsDataBase.getInstance(context).
 */
@Database(entities = {HistoryEntry.class, SearchQueryRecord.class, SongData.class, RecommendRecord.class, ChannelAvatar.class}, version = 1)
public abstract class StreamDetailsDataBase extends RoomDatabase {

    // Null until the first getInstance call, then the one database object that every later call
    // returns.
    private static StreamDetailsDataBase instance = null;

    // The first call builds the database; later calls return the same instance.
    @Nullable
    public static final StreamDetailsDataBase getInstance(@NotNull Context context) {
        // Fails at once when context is null, before any database is built.
        Intrinsics.checkNotNullParameter(context, "context");
        if (instance == null) {
            // With fallbackToDestructiveMigration, a stored schema version that differs and has no
            // migration makes Room drop and recreate every table, so saved history and cached data
            // are lost.
            instance = Room.databaseBuilder(context, StreamDetailsDataBase.class, "stream_details_database.db").fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    // Each accessor is implemented in StreamDetailsDataBase_Impl, which makes its DAO on the first
    // call and returns that same DAO afterwards.
    @NotNull
    public abstract HistoryDao historyDao();

    @NotNull
    public abstract SearchQueryDao searchQueryDao();

    @NotNull
    public abstract StreamDataDao streamDataDao();

    @NotNull
    public abstract RecommendDao recommendDao();

    @NotNull
    public abstract ChannelAvatarDao channelAvatarDao();
}
