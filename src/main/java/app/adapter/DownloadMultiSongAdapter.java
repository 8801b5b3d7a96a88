/*
 * Shows download candidates as a multi-select list. Tapping a row flips that item's selected flag,
 * moves selectedCount by one and calls the onClickItem callback. toggleSelectAll sets every flag
 * at once and calls the same callback, and getSelectedItems collects the DownloadItem of each
 * selected entry in list order. selectedCount is a separate tally that is never recomputed from
 * the flags, so it matches them only while selection changes go through these two paths.
 */
package app.adapter;

import android.content.res.Resources;
import android.view.View;

import com.ixvilix.musicdownloades.MainApplication;
import com.ixvilix.musicdownloades.R;

import app.ui.binding.ItemDownloadMultiSongBinding;
import app.activity.extensions.ViewUtilsKt;
import app.download.DownloadItem;
import app.playlist.DownloadSongItem;
import app.util.ThumbnailLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class DownloadMultiSongAdapter extends BaseRecyclerAdapter<DownloadSongItem> {

    @Nullable
    private Function0<Unit> onClickItem;

    private int selectedCount;

    public final int getSelectedCount() {
        return this.selectedCount;
    }

    @Nullable
    public final Function0<Unit> getOnClickItem() {
        return this.onClickItem;
    }

    @NotNull
    public final ArrayList<DownloadItem> getSelectedItems() {
        ArrayList<DownloadItem> arrayList = new ArrayList<>();
        for (DownloadSongItem item : getMItemList()) {
            if (item.isSelected()) {
                arrayList.add(item.getDownloadItem());
            }
        }
        return arrayList;
    }

    public final void setOnClickItem(@Nullable Function0<Unit> onClickItem) {
        this.onClickItem = onClickItem;
    }

    // Deselects everything when all items are selected, otherwise selects all of them.
    public final void toggleSelectAll() {
        // With 5 items all selected, every flag is cleared and the count becomes 0. With 3 of 5
        // selected, all become selected and the count becomes 5. An empty list counts as fully
        // selected and stays at 0.
        if (getItemCount() == getSelectedCount()) {
            for (DownloadSongItem item : getMItemList()) {
                item.setSelected(false);
            }
            this.selectedCount = 0;
        } else {
            for (DownloadSongItem item : getMItemList()) {
                item.setSelected(true);
            }
            this.selectedCount = getMItemList().size();
        }
        // The whole list is refreshed because any row's checkbox may have changed; the callback
        // runs after the count is set, so it reads the new value.
        notifyDataSetChanged();
        if (this.onClickItem != null) {
            this.onClickItem.invoke();
        }
    }

    @Override
    public void updateItem(@NotNull View view, @NotNull DownloadSongItem downloadSongItem, int position) {
        ItemDownloadMultiSongBinding bind = ItemDownloadMultiSongBinding.bind(view);
        bind.songTile.setText(downloadSongItem.getTitle());
        // The checkbox shows selection through the view's selected state.
        bind.checkBox.setSelected(downloadSongItem.isSelected());
        bind.contentSizeLabel.setText(downloadSongItem.getSizeText());
        String thumbnailUrl = ThumbnailLoader.INSTANCE.getThumbnailUrl(downloadSongItem.getThumbnailKey());
        // The 40dp size is scaled by screen density and truncated by the int cast: density 2.75
        // gives 110 pixels.
        Resources resources = MainApplication.Companion.getContext().getResources();
        // Thumbnail size of 40dp in pixels
        ThumbnailLoader.INSTANCE.loadThumbnail(bind.imageThumb, thumbnailUrl, (int) (resources.getDisplayMetrics().density * 40));
        // Tapping a row toggles its selection and updates the selected count.
        ViewUtilsKt.setOnClickNoDouble(bind.getRoot(), it -> {
            downloadSongItem.setSelected(!downloadSongItem.isSelected());
            if (downloadSongItem.isSelected()) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            // Only this row is rebound, using the position captured when the row was bound.
            notifyItemChanged(position);
            Function0<Unit> listener = getOnClickItem();
            if (listener != null) {
                listener.invoke();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_download_multi_song;
    }
}
