package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.pelvelor.sekkonds.tube.extractor.dao.ChannelDao;
import com.pelvelor.sekkonds.tube.extractor.dao.FirstChannelItemDao;
import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData;
import com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\b!\u0018\0 \n2\u00020\u0001:\u0001\u000bB\u0007\u00a2\u0006\u0004\b\b\u0010\tJ\u000f\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u000f\u0010\u0006\u001a\u00020\u0005H&\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\f"}, d2 = {"Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "Lc/b0/g0;", "Ld/f/a/a/a/d/d;", "D", "()Ld/f/a/a/a/d/d;", "Ld/f/a/a/a/d/f;", "E", "()Ld/f/a/a/a/d/f;", "<init>", "()V", "o", "a", "app_debug"}, k = 1, mv = {1, 4, 1})
@Database(entities = {ChannelData.class, FirstChannelItem.class}, version = 1)
public abstract class ChannelDataBase extends RoomDatabase {

    private static ChannelDataBase instance = null;

    @NotNull
    public static final DatabaseProvider Companion = new DatabaseProvider(null);

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\0\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ\u0017\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0018\u0010\u0007\u001a\u0004\u0018\u00010\u00048\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0007\u0010\b\u00a8\u0006\u000b"}, d2 = {"com/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase$a", "", "Landroid/content/Context;", "context", "Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "a", "(Landroid/content/Context;)Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "instance", "Lcom/pelvelor/sekkonds/tube/extractor/all_data_base/ChannelDataBase;", "<init>", "()V", "app_debug"}, k = 1, mv = {1, 4, 1})
    public static final class DatabaseProvider {
        private DatabaseProvider() {
        }

        @Nullable
        public final ChannelDataBase getDatabase(@NotNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (getInstance() == null) {
                setInstance((ChannelDataBase) Room.databaseBuilder(context, ChannelDataBase.class, "channel_database.db").fallbackToDestructiveMigration().build());
            }
            return getInstance();
        }

        public DatabaseProvider(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ChannelDataBase getInstance() {
        return instance;
    }

    public static final void setInstance(ChannelDataBase channelDataBase) {
        instance = channelDataBase;
    }

    @NotNull
    public abstract ChannelDao channelDao();

    @NotNull
    public abstract FirstChannelItemDao firstChannelItemDao();
}
