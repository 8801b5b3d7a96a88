package app.playlist;

import app.download.DownloadItem;

import org.jetbrains.annotations.NotNull;

/**
 * One row of the multi-download list: what the row shows (title, size text and the thumbnail key,
 * the song id ThumbnailLoader builds the url from), the item to download, and whether it is
 * selected.
 */
public final class DownloadSongItem {
    @NotNull
    private final String title;
    @NotNull
    private final String sizeText;
    @NotNull
    private final String thumbnailKey;
    @NotNull
    private final DownloadItem downloadItem;
    private boolean isSelected;

    public DownloadSongItem(@NotNull String title, @NotNull String sizeText, @NotNull String thumbnailKey, @NotNull DownloadItem downloadItem) {
        this.title = title;
        this.sizeText = sizeText;
        this.thumbnailKey = thumbnailKey;
        this.downloadItem = downloadItem;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getSizeText() {
        return this.sizeText;
    }

    @NotNull
    public final String getThumbnailKey() {
        return this.thumbnailKey;
    }

    @NotNull
    public final DownloadItem getDownloadItem() {
        return this.downloadItem;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
