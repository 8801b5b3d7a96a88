/*
 * Persists which song is playing and whether playback is on, in one private SharedPreferences
 * file, and turns the stored id back into a song. A single shared instance is handed out by the
 * static and companion accessors. Every read or write fetches the preferences through the
 * application object, so that object must exist first. saveNowPlayingSong and clearNowPlaying
 * write the id and path as a pair, while setPlaying writes a separate flag that neither of them
 * touches. loadNowPlayingSong reads the stored id and hands it to the data store to fetch the
 * song.
 */
package app.music.core.main.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvilix.musicdownloades.MainApplication;

import app.tube.data.TubeDataStore;
import app.tube.model.SongData;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NowPlayingPreferences {
    public static final Companion Companion = new Companion(null);

    /**
     * Shared instance; null until it is first requested through either accessor.
     */
    private static NowPlayingPreferences instance;

    /**
     * Name of the preferences file; changing it or any key below leaves previously saved values
     * unread.
     */
    private final String sharedPreferencesName = "main.app.preference";
    private final String nowPlayingSongIdKey = "now.playing.song.id.key";
    private final String nowPlayingSongPathKey = "now.playing.song.path.key";
    private final String nowPlayingStateKey = "now.playing.song.state.key";

    public NowPlayingPreferences() {
    }

    public static final NowPlayingPreferences getInstance() {
        // Kotlin callers reach the instance through this accessor, so it is made on first use
        if (instance == null) {
            instance = new NowPlayingPreferences();
        }
        return instance;
    }

    public static final void setInstance(NowPlayingPreferences instance) {
        NowPlayingPreferences.instance = instance;
    }

    /**
     * Looked up on each call rather than cached, and through the application context, so the
     * result does not depend on any activity.
     */
    private final SharedPreferences getPreferences() {
        return MainApplication.Companion.getInstance().getApplicationContext()
            .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    public final void clearNowPlaying() {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor == null) {
            return;
        }

        // Blanks the id and path instead of removing them; readers treat a blank the same as a
        // missing key, and the playing flag keeps its value.
        editor.putString(nowPlayingSongIdKey, "");
        editor.putString(nowPlayingSongPathKey, "");
        editor.apply();
    }

    @NotNull
    public final String getNowPlayingSongId() {
        String songId = getPreferences().getString(nowPlayingSongIdKey, "");
        // Maps a null stored value to an empty string so callers always get a non-null id.
        return songId == null ? "" : songId;
    }

    @NotNull
    public final String getNowPlayingSongPath() {
        String songPath = getPreferences().getString(nowPlayingSongPathKey, "");
        return songPath == null ? "" : songPath;
    }

    public final boolean isPlaying() {
        return getPreferences().getBoolean(nowPlayingStateKey, false);
    }

    @Nullable
    public final Object loadNowPlayingSong(@NotNull Continuation<? super SongData> continuation) {
        String songId = getNowPlayingSongId();
        // Ids under five characters, including the blank left by clearNowPlaying, return null
        // without querying the store; a five-character id such as "abcde" passes.
        if (songId.length() < 5) {
            return null;
        }

        // Returns whatever getStream returns, which under the coroutine calling convention may be
        // a suspension marker while the song is fetched.
        return TubeDataStore.Companion.getInstance(MainApplication.Companion.getInstance()).getStream(songId, continuation);
    }

    public final void saveNowPlayingSong(@NotNull SongData songData) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor == null) {
            return;
        }

        // Id and path go into one editor, so apply writes them together.
        editor.putString(nowPlayingSongIdKey, songData.getId());
        editor.putString(nowPlayingSongPathKey, songData.getPath());
        editor.apply();
    }

    public final void setPlaying(boolean playing) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (editor == null) {
            return;
        }

        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.putBoolean(nowPlayingStateKey, playing);
        editor.apply();
    }

    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final NowPlayingPreferences getInstance() {
            if (NowPlayingPreferences.getInstance() == null) {
                NowPlayingPreferences.setInstance(new NowPlayingPreferences());
            }

            NowPlayingPreferences instance = NowPlayingPreferences.getInstance();
            // Throws if the shared instance is still null, so callers of this accessor get a
            // non-null result.
            Intrinsics.checkNotNull(instance);

            return instance;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
