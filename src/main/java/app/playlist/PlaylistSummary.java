/*
 * Wraps a stored PlaylistItem as a summary for showing a playlist: it copies the id, name,
 * membership flag and item count at construction and keeps up to four items for preview. The count
 * and the flag can later be changed through setters, so they may differ from the wrapped item's
 * own data, which stays reachable through getLocalData.
 */
package app.playlist;

import app.model.PlaylistItem;

import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlaylistSummary {
    @NotNull
    private final String            playlistId;
    @NotNull
    private final String            playlistName;
    private       boolean           isItemInPlaylist;
    /**
     * Holds the number of items at construction time; it is not updated when the wrapped item's
     * list changes, only through setItemCount.
     */
    private       int               itemCount;
    @NotNull
    private final PlaylistItem      localData;
    @Nullable
    private final PlaylistItemData  itemOne;
    @Nullable
    private final PlaylistItemData  itemTwo;
    @Nullable
    private final PlaylistItemData  itemThree;
    @Nullable
    private final PlaylistItemData  itemFour;
    
    public final int getItemCount() {
        return this.itemCount;
    }
    
    public final boolean isItemInPlaylist() {
        return this.isItemInPlaylist;
    }
    
    public final void setItemCount(final int n) {
        this.itemCount = n;
    }
    
    public final void setItemInPlaylist(final boolean itemInPlaylist) {
        this.isItemInPlaylist = itemInPlaylist;
    }
    
    @NotNull
    public final PlaylistItem getLocalData() {
        return this.localData;
    }
    
    @Nullable
    public final PlaylistItemData getItemFour() {
        return this.itemFour;
    }
    
    @Nullable
    public final PlaylistItemData getItemOne() {
        return this.itemOne;
    }
    
    @Nullable
    public final PlaylistItemData getItemThree() {
        return this.itemThree;
    }
    
    @Nullable
    public final PlaylistItemData getItemTwo() {
        return this.itemTwo;
    }
    
    @NotNull
    public final String getPlaylistId() {
        return this.playlistId;
    }
    
    @NotNull
    public final String getPlaylistName() {
        return this.playlistName;
    }
    
    public PlaylistSummary(@NotNull final PlaylistItem dataLocal) {
        this.playlistId = dataLocal.getPlaylistId();
        this.playlistName = dataLocal.getPlaylistName();
        this.isItemInPlaylist = dataLocal.isItemInPlaylist();
        // The list size is read once here, so a playlist with 7 items reports 7 even though only
        // four are previewed.
        this.itemCount = dataLocal.getItems().size();
        this.localData = dataLocal;
        // The first four items are kept for preview; missing ones stay null
        PlaylistItemData fourth = null;
        PlaylistItemData third = null;
        PlaylistItemData second = null;
        PlaylistItemData first = null;
        // Each index is read in its own try, so a short list still fills the earlier slots: with 2
        // items, getting index 2 or 3 throws and is caught, leaving itemThree and itemFour null.
        try {
            first = dataLocal.getItems().get(0);
        }
        catch (Exception ignored) {}
        this.itemOne = first;
        try {
            second = dataLocal.getItems().get(1);
        }
        catch (Exception ignored) {}
        this.itemTwo = second;
        try {
            third = dataLocal.getItems().get(2);
        }
        catch (Exception ignored) {}
        this.itemThree = third;
        try {
            fourth = dataLocal.getItems().get(3);
        }
        catch (Exception ignored) {}
        this.itemFour = fourth;
    }
}
