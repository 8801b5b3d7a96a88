/*
 * Holds one non-null SongData, checked when the holder is built, and hands it back unchanged; the
 * reference cannot be reassigned afterwards.
 */
package app.model;

import app.tube.model.SongData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SongHolder {
    @NotNull
    private final SongData songData;

    public SongHolder(@NotNull SongData songData) {
        Intrinsics.checkNotNullParameter(songData, "songData");
        this.songData = songData;
    }

    @NotNull
    public final SongData getSongData() {
        return this.songData;
    }
}
