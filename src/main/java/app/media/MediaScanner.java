/*
 * Reads audio entries from the Android MediaStore into SongData records, either for every indexed
 * track or only for the files found in the app's download folder. queryMediaStoreSongs walks all
 * external audio rows, drops rows whose file is missing or whose duration can't be read, and sorts
 * the result by title. scanMusicFolder lists the download folder directly and resolves each mp3 or
 * m4a file back to its MediaStore row through findSongByPath. Both paths read the same columns and
 * fall back to the localized unknown string for missing names and artists.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.config.RemoteConfigManager;
import app.util.PathConfig;

import com.ixvilix.musicdownloades.MainApplication;
import com.ixvilix.musicdownloades.R;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import app.tube.model.SongData;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaScanner implements MediaSource {
    @Override
    @NotNull
    public ArrayList<SongData> queryMediaStoreSongs() {
        ArrayList<SongData> songList = new ArrayList<>();
        final Context applicationContext = MainApplication.Companion.getContext();
        Cursor query = null;
        // Any exception, including a null cursor, ends the scan, closes the cursor and returns the
        // songs gathered so far, unsorted.
        try {
            final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection returns every column; rows arrive ordered by display name but are
            // re-sorted by title below.
            query = applicationContext.getContentResolver().query(contentUri, null, null, null, "_display_name" + " ASC");
            while (query.moveToNext()) {
                final String filePath = query.getString(query.getColumnIndex("_data"));
                // The config is fetched for each row and may be null, in which case no row is
                // filtered out here.
                final RemoteConfigManager config = RemoteConfigManager.Companion.getInstance();
                // Files in the app's download folder are left out unless the config allows them
                if (config != null && !config.isActiveThisVersion()) {
                    // The prefix match is case-sensitive, since ignoreCase is false.
                    if (StringsKt.startsWith(filePath, PathConfig.Companion.getDownloadPath(), false)) {
                        continue;
                    }
                }
                // A MediaStore row can outlive its file, so existence is checked on disk before
                // the row is used.
                if (!new File(filePath).exists()) {
                    continue;
                }
                String displayName;
                if ((displayName = query.getString(query.getColumnIndex("_display_name"))) == null) {
                    displayName = applicationContext.getString(R.string.unknown);
                }
                long duration;
                try {
                    // A failed duration read skips the whole row rather than defaulting it to
                    // zero.
                    duration = query.getLong(query.getColumnIndex("duration"));
                }
                catch (Exception ex) {
                    continue;
                }
                String artist;
                if ((artist = query.getString(query.getColumnIndex("artist"))) == null) {
                    artist = applicationContext.getString(R.string.unknown);
                }
                // Duration is stored in milliseconds, kept here in seconds
                songList.add(new SongData(filePath, filePath, displayName, String.valueOf(duration / 1000L), artist, artist));
            }
            query.close();
            // A list of zero or one songs needs no sort.
            if (songList.size() > 1) {
                CollectionsKt.sortWith(songList, new SongTitleComparator<>());
            }
        }
        catch (Exception ex2) {
            if (query != null) query.close();
        }
        return songList;
    }
    
    @Override
    @NotNull
    public ArrayList<SongData> scanMusicFolder() {
        final ArrayList<SongData> songList = new ArrayList<>();
        try {
            // listFiles returns null when the path is not a readable directory, which yields an
            // empty list.
            final File[] files = new File(PathConfig.Companion.getDownloadPath()).listFiles();
            if (files != null) {
                // Only direct entries of the folder are checked; subfolders are not descended
                // into.
                for (final File file : files) {
                    final String absolutePath = file.getAbsolutePath();
                    if (new File(absolutePath).exists()) {
                        // The suffix check ignores case, so both "a.MP3" and "b.m4a" are accepted.
                        if (StringsKt.endsWith(absolutePath, "mp3", true) || StringsKt.endsWith(absolutePath, "m4a", true)) {
                            // Each file costs one MediaStore query, and a file with no indexed row
                            // is left out.
                            final SongData songByPath = this.findSongByPath(absolutePath);
                            if (songByPath != null) {
                                songList.add(songByPath);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex) {}
        return songList;
    }
    
    @Nullable
    public final SongData findSongByPath(@NotNull final String inPath) {
        final Context applicationContext = MainApplication.Companion.getContext();
        Cursor query = null;
        try {
            final Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            final String[] selectionArgs = { inPath };
            query = applicationContext.getContentResolver().query(contentUri, null, "_data =?", selectionArgs, "_display_name" + " ASC");
            while (query.moveToNext()) {
                final String filePath = query.getString(query.getColumnIndex("_data"));
                if (!new File(filePath).exists()) {
                    continue;
                }
                String displayName;
                if ((displayName = query.getString(query.getColumnIndex("_display_name"))) == null) {
                    displayName = applicationContext.getString(R.string.unknown);
                }
                long duration;
                try {
                    duration = query.getLong(query.getColumnIndex("duration"));
                }
                catch (Exception ex) {
                    continue;
                }
                String artist;
                if ((artist = query.getString(query.getColumnIndex("artist"))) == null) {
                    artist = applicationContext.getString(R.string.unknown);
                }
                final SongData song = new SongData("", filePath, displayName, String.valueOf(duration / 1000L), artist, artist);
                // The cursor is closed here because returning from inside the loop skips the close
                // after it.
                query.close();
                return song;
            }
            query.close();
        }
        catch (Exception ex2) {
            if (query != null) query.close();
        }
        return null;
    }
}
