package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.tube.extractor.cache.db.entity.MateDownloadUrl;
import app.tube.extractor.cache.db.entity.MateId;
import app.tube.extractor.cache.db.entity.TubeDownloadUrl;

import com.pelvelor.sekkonds.tube.extractor.dao.MateDao;
import com.pelvelor.sekkonds.tube.extractor.dao.MateIdDao;
import com.pelvelor.sekkonds.tube.extractor.dao.TubeDao;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The cache of download helper ids and resolved download URLs, per stream id and format tag. Its
 * callers reach it as TubeExtractorDataBase.getInstance(context).
 */
@Database(entities = {MateId.class, MateDownloadUrl.class, TubeDownloadUrl.class}, version = 1)
public abstract class TubeExtractorDataBase extends RoomDatabase {

    private static TubeExtractorDataBase instance = null;

    // The first call builds the database; later calls return the same instance.
    @Nullable
    public static final TubeExtractorDataBase getInstance(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (instance == null) {
            instance = Room.databaseBuilder(context, TubeExtractorDataBase.class, "tube_extractor_database.db").fallbackToDestructiveMigration().build();
        }
        return instance;
    }

    @NotNull
    public abstract MateIdDao mateIdDao();

    @NotNull
    public abstract MateDao mateDao();

    @NotNull
    public abstract TubeDao tubeDao();
}
