/*
 * Shows popup menus anchored to a view and turns the picked item into a call on an actions object
 * supplied by the caller. Every show method follows the same path: it builds a PopupMenu on the
 * anchor view's context, inflates one menu resource, attaches a listener that compares the clicked
 * item's id against that resource's ids, then shows the menu. Only the matching callback runs, and
 * every listener reports the click as consumed. The methods keep no state between calls, so
 * callers can share one helper object, which the companion creates on first use.
 */
package app.menu;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ixvilix.musicdownloades.R;

import app.tube.model.SongData;

public final class PopupMenuHelper {
    /**
     * This is the only Companion object, because the Companion constructor is private; callers
     * reach the shared helper through companion.getInstance().
     */
    public static final Companion companion = new Companion();
    /**
     * Static backing field for the shared helper, null until getInstance or setCachedInstance
     * assigns it.
     */
    private static PopupMenuHelper instance;

    /**
     * Returns the field as it is, which may be null; only getInstance guarantees a non-null
     * result.
     */
    public static final PopupMenuHelper getCachedInstance() {
        return instance;
    }

    /**
     * Overwrites the shared helper with no check, so later getInstance calls return the given
     * object; passing null makes the next getInstance build a new one.
     */
    public static final void setCachedInstance(PopupMenuHelper popupMenuHelper) {
        instance = popupMenuHelper;
    }

    /**
     * Menu for an online song: download, save to playlist or open its channel, all handled by one
     * NormalOnlineActions.
     */
    public final void showNormalOnlineMenu(final View view, final SongData songData, final NormalOnlineActions normalOnlineActions) {
        // The anchor view supplies both the context the menu is built with and the position it
        // opens from.
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.normal_online_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // A null item gives a null id, which fails every comparison below, so no callback
                // runs.
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                // The tests are nested in reverse: the middle test is true for any id other than
                // save-to-playlist, so the channel check sits inside it, and only the final else
                // calls saveToPlaylist. For example, clicking the save item fails the download
                // test, fails the middle test and reaches saveToPlaylist; an id that matches
                // nothing passes the middle test, fails the channel test and does nothing.
                if (itemId != null && itemId.intValue() == R.id.normalOnlineMenuDownload) {
                    // The context is read from the view at click time, not when the menu was
                    // built; the songData given to the show call is forwarded unchanged.
                    normalOnlineActions.openDownload(view.getContext(), songData);
                } else if (itemId == null || itemId.intValue() != R.id.normalOnlineMenuSaveToPlayList) {
                    if (itemId != null && itemId.intValue() == R.id.normalOnlineMenuGotoChannel) {
                        normalOnlineActions.openChannel(view.getContext(), songData);
                    }
                } else {
                    normalOnlineActions.saveToPlaylist();
                }
                // Returning true marks the click as handled for every item, including ids that
                // matched no branch.
                return true;
            }
        });
        // show returns at once; the listener runs later on a click, so the callbacks fire after
        // this method has returned.
        popupMenu.show();
    }

    /**
     * Builds the same kind of menu with only download and save-to-playlist; openDownload gets the
     * click-time context and song, while saveToPlaylist is called with no arguments.
     */
    public final void showSongInChannelMenu(final View view, final SongData songData, final SongInChannelActions songInChannelActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.song_in_channel_popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                // The two tests are exclusive, so any other id, or a null item, falls through with
                // no call.
                if (itemId != null && itemId.intValue() == R.id.songInChannelDownload) {
                    songInChannelActions.openDownload(view.getContext(), songData);
                } else if (itemId != null && itemId.intValue() == R.id.songInChannelSaveToPlaylist) {
                    songInChannelActions.saveToPlaylist();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the playlist-level menu; delete and rename are both called with no arguments, and no
     * song is involved.
     */
    public final void showPlaylistMenu(View view, final PlaylistActions playlistActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.playlist_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                if (itemId != null && itemId.intValue() == R.id.deletePlaylist) {
                    playlistActions.delete();
                } else if (itemId != null && itemId.intValue() == R.id.renamePlaylist) {
                    playlistActions.rename();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Now-playing menu for an online song; one OnlineNowPlayingActions acts as both launchers and
     * the queue handler.
     */
    public final void showOnlineNowPlayingMenu(final View view, final SongData songData, final OnlineNowPlayingActions onlineNowPlayingActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.online_now_playing_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                // Four exclusive tests are checked in turn; queue removal and save-to-playlist
                // take no arguments, while channel and download receive the click-time context and
                // the song.
                if (itemId != null && itemId.intValue() == R.id.onlineNowPlayingRemoveFromQueue) {
                    onlineNowPlayingActions.removeFromQueue();
                } else if (itemId != null && itemId.intValue() == R.id.onlineNowPlayingSaveToPlaylist) {
                    onlineNowPlayingActions.saveToPlaylist();
                } else if (itemId != null && itemId.intValue() == R.id.onlineNowPlayingGotoChannel) {
                    onlineNowPlayingActions.openChannel(view.getContext(), songData);
                } else if (itemId != null && itemId.intValue() == R.id.onlineNowPlayingDownload) {
                    onlineNowPlayingActions.openDownload(view.getContext(), songData);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds a one-action menu: only the save-to-playlist id triggers a call, and that call takes
     * no arguments.
     */
    public final void showOfflineRecommendMenu(View view, final SongData songData, final OfflineRecommendActions offlineRecommendActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.offline_recommend_song_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                // Any other id, or a null item, leaves the menu closed with no action but still
                // counted as handled.
                if (itemId != null && itemId.intValue() == R.id.offlineRecommendSaveToPlaylistMenu) {
                    offlineRecommendActions.saveToPlaylist();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the offline now-playing menu with queue removal and save-to-playlist, both called
     * with no arguments.
     */
    public final void showOfflineNowPlayingMenu(View view, final SongData songData, final OfflineNowPlayingActions offlineNowPlayingActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.offline_now_playing_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                if (itemId != null && itemId.intValue() == R.id.offlineNowPlayingRemoveFromQueue) {
                    offlineNowPlayingActions.removeFromQueue();
                } else if (itemId != null && itemId.intValue() == R.id.offlineNowPlayingSaveToPlaylist) {
                    offlineNowPlayingActions.saveToPlaylist();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the menu for an item inside an offline playlist; it has one action,
     * removeFromPlaylist, called with no arguments.
     */
    public final void showOfflinePlaylistMenu(View view, final OfflinePlaylistActions offlinePlaylistActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.offline_item_in_playlist_details_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                if (itemId != null && itemId.intValue() == R.id.removeOfflineItemFromPlaylist) {
                    offlinePlaylistActions.removeFromPlaylist();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the menu for an item in a playlist's details; channel and download get the click-time
     * context and the song, while removeFromPlaylist takes none.
     */
    public final void showPlaylistItemMenu(final View view, final SongData songData, final PlaylistItemActions playlistItemActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.item_in_playlist_details_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                if (itemId != null && itemId.intValue() == R.id.gotoChannelFromPlaylist) {
                    playlistItemActions.openChannel(view.getContext(), songData);
                } else if (itemId != null && itemId.intValue() == R.id.downloadItemFromPlaylist) {
                    playlistItemActions.openDownload(view.getContext(), songData);
                } else if (itemId != null && itemId.intValue() == R.id.removeItemFromPlaylist) {
                    playlistItemActions.removeFromPlaylist();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the device-item menu; add-to-playlist and delete are both called with no arguments.
     */
    public final void showDeviceMenu(View view, final DeviceActions deviceActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.device_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                if (itemId != null && itemId.intValue() == R.id.deviceMenuAddToPlayList) {
                    deviceActions.addToPlaylist();
                } else if (itemId != null && itemId.intValue() == R.id.deviceMenuDelete) {
                    deviceActions.delete();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the history-item menu with four exclusive tests; download and channel receive the
     * context and song, while removal from history and save-to-playlist take no arguments.
     */
    public final void showHistoryItemMenu(final View view, final SongData songData, final HistoryItemActions historyItemActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.history_item_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                if (itemId != null && itemId.intValue() == R.id.downloadItemFromHistory) {
                    historyItemActions.openDownload(view.getContext(), songData);
                } else if (itemId != null && itemId.intValue() == R.id.gotoChannelFromHistory) {
                    historyItemActions.openChannel(view.getContext(), songData);
                } else if (itemId != null && itemId.intValue() == R.id.removeItemFromHistory) {
                    historyItemActions.removeFromHistory();
                } else if (itemId != null && itemId.intValue() == R.id.saveToPlayListFromHistory) {
                    historyItemActions.saveToPlaylist();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds the menu for the history screen as a whole; clear and downloadAll act without any
     * song, so no SongData is taken.
     */
    public final void showHistoryMenu(View view, final HistoryActions historyActions) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.history_act_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Integer itemId = menuItem != null ? Integer.valueOf(menuItem.getItemId()) : null;
                // The ids come from the history screen's menu resource, so this listener ignores
                // the ids of the item-level history menu above.
                if (itemId != null && itemId.intValue() == R.id.historyActClearHistory) {
                    historyActions.clear();
                } else if (itemId != null && itemId.intValue() == R.id.historyActDownloadAll) {
                    historyActions.downloadAll();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Holds the accessor for the shared helper; its private constructor keeps the companion field
     * as its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        // Lazily creates the shared instance on first access.
        public final PopupMenuHelper getInstance() {
            // Checking through the getter means a helper set by setCachedInstance is kept, and a
            // new one is made only when the field is null.
            if (PopupMenuHelper.getCachedInstance() == null) {
                PopupMenuHelper.setCachedInstance(new PopupMenuHelper());
            }
            // Reads the field again instead of keeping the new object in a local, so the result is
            // whatever the field holds at this point.
            return PopupMenuHelper.getCachedInstance();
        }
    }
}
