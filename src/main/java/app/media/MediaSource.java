package app.media;

import app.tube.model.SongData;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Where the device's songs come from: every song MediaStore lists, or only the files in the
 * download folder.
 */
public interface MediaSource {
    @NotNull
    ArrayList<SongData> queryMediaStoreSongs();

    @NotNull
    ArrayList<SongData> scanMusicFolder();
}
